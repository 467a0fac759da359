/*
 * Every print overload has an empty body, so logging calls do nothing beyond evaluating their
 * arguments.
 */
package jp.melbevex.util;

public class LogUtil {

	public static void print(String tag, String... message) {
	}

	public static void print(String tag, int message) {
	}

	public static void print(String tag, long message) {
	}

	public static void print(String tag, double message) {
	}
}
