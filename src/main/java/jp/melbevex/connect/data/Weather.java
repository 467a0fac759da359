/*
 * Holds one weather reading as preformatted strings: Celsius and Fahrenheit temperatures plus
 * humidity and pressure.
 */
package jp.melbevex.connect.data;

public class Weather {
	public String mTmpC;
	public String mHumidity;
	public String mPressure;
	public String mMaxTmpC;
	public String mMinTmpC;
	public String mTmpF;
	public String mMaxTmpF;
	public String mMinTmpF;
}
