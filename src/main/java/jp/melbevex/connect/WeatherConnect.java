/*
 * Fetches the current weather for one coordinate pair off the UI thread and turns the XML reply
 * into a Weather object. doInBackground fills the access URL template with latitude, then
 * longitude, downloads it through RestClient and reads attributes with XmlManager. onPostExecute
 * then reports the result code to the listener set on the base class. mWeather is set only when
 * the reply contains a current element, so it holds data once connectFinish has been called.
 */
package jp.melbevex.connect;

import android.content.Context;

import jp.melbevex.connect.data.Weather;
import jp.melbevex.connect.util.AbstractAsyncTask;
import jp.melbevex.connect.util.ConnectListener;
import jp.melbevex.connect.util.RestClient;
import jp.melbevex.util.LogUtil;
import jp.melbevex.util.XmlManager;

public class WeatherConnect extends AbstractAsyncTask {

	public Weather mWeather;
	private final String mLat;
	private final String mLon;

	public WeatherConnect(Context context, double lat, double lon) {
		super(context);
		mLat = String.valueOf(lat);
		mLon = String.valueOf(lon);
	}

	protected Integer doInBackground(Void... params) {
		LogUtil.print("mAccessUrl", String.format(mAccessUrl, mLat, mLon));
		String xml = new RestClient(String.format(mAccessUrl, mLat, mLon)).get();
		if (xml == null) {
			return ConnectListener.ResultNG;
		}
		LogUtil.print("xml", xml);
		XmlManager xmlManager = new XmlManager(xml);
		if (xmlManager.getTagCount("current") > 0) {
			mWeather = new Weather();
			double temp = Double.parseDouble(xmlManager.getTextElementAttributeValue("temperature", "value", 1));
			mWeather.mTmpC = String.format("%.1f", temp);
			double max = Double.parseDouble(xmlManager.getTextElementAttributeValue("temperature", "max", 1));
			mWeather.mMaxTmpC = String.format("%.1f", max);
			double min = Double.parseDouble(xmlManager.getTextElementAttributeValue("temperature", "min", 1));
			mWeather.mMinTmpC = String.format("%.1f", min);
			// Fahrenheit is derived from the parsed Celsius value: 20.0 gives 20.0 × 1.8 + 32 =
			// 68.0, formatted as "68.0".
			mWeather.mTmpF = String.format("%.1f", temp * 1.8 + 32);
			mWeather.mMaxTmpF = String.format("%.1f", max * 1.8 + 32);
			mWeather.mMinTmpF = String.format("%.1f", min * 1.8 + 32);
			mWeather.mHumidity = xmlManager.getTextElementAttributeValue("humidity", "value", 1);
			mWeather.mPressure = xmlManager.getTextElementAttributeValue("pressure", "value", 1);
			return ConnectListener.ResultOK;
		} else {
			return ConnectListener.ResultNG;
		}
	}

	protected void onPostExecute(Integer result) {
		// A null listener or result means nothing is reported; any code other than ResultOK goes
		// to connectFailed.
		if (mListener != null && result != null) {
			if (result == ConnectListener.ResultOK) {
				mListener.connectFinish();
			} else {
				mListener.connectFailed(result);
			}
		}
	}

	public double getLat() {
		return Double.parseDouble(mLat);
	}

	public double getLon() {
		return Double.parseDouble(mLon);
	}
}
