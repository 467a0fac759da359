/*
 * Callback for connection results; ResultOK is 0, ResultNG 1 and ResultApiError 2.
 */
package jp.melbevex.connect.util;

public interface ConnectListener {
	public static final int ResultNG = 1;
	public static final int ResultApiError = 2;
	public static final int ResultOK = 0;

	void connectFinish();

	void connectFailed(int errCode);
}
