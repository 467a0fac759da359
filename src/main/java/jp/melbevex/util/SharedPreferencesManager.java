/*
 * Reads and writes typed values in the private preferences file "appData", keyed by the string
 * constants declared here. Each read or write fetches the SharedPreferences for that file from the
 * stored Context. Reads return the given default when the key is absent. Writes commit with apply,
 * which updates memory at once and saves to disk in the background.
 */
package jp.melbevex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
	//記録用ファイル名
	private static final String fName = "appData";
	//データ
	public static final String CONNECT_TIME = "contime";
	public static final String CAUTION = "caution";
	public static final String WEB_CHK = "webChk";
	public static final String Hu = "hu";
	public static final String PRES = "pres";
	public static final String IS_FIRST = "is_first";
	public static final String TEMP_FLG = "tempFlg";
	public static final String TEMP_F = "temp_f";
	public static final String TEMP_C = "temp_c";
	public static final String MAX_TEMP_F = "max_temp_f";
	public static final String MIN_TEMP_F = "min_temp_f";
	public static final String MAX_TEMP_C = "max_temp_c";
	public static final String MIN_TEMP_C = "min_temp_c";
	public static final String COLOR = "color";

	public static final String EU_GDPR = "eu_gdpr";
	/**
	 * Status values grouped with the EU_GDPR key: STS_NONE 0, STS_TRUE 1, STS_FALSE 2.
	 */
	public static final int EU_GDPR_STS_NONE = 0;
	public static final int EU_GDPR_STS_TRUE  = 1;
	public static final int EU_GDPR_STS_FALSE = 2;

	/**
	 * Static, so every instance shares the Context most recently passed to a constructor; at least
	 * one instance must be constructed before any read or write.
	 */
	private static Context mContext;

	//機種対応ステータス
	public static final String HU_CHK = "huChk";
	public static final String TEMP_CHK = "tempChk";
	public static final String PRE_CHK = "preChk";
	public static final String PRE_FLG = "preFlg";
	public static final String HU_SUPPORT = "huSupport";
	public static final String TEMP_SUPPORT = "tempSupport";
	public static final String PRE_SUPPORT = "preSupport";

	public SharedPreferencesManager(Context context) {
		mContext = context;
	}

	/**
	 * Reading a key with a different type than was written throws ClassCastException, so each key
	 * must keep one type across the read and write overloads.
	 */
	public boolean read(String key, boolean initData) {
		SharedPreferences spAppData = mContext.getSharedPreferences(fName, Context.MODE_PRIVATE);
		return spAppData.getBoolean(key, initData);
	}

	public int read(String key, int initData) {
		SharedPreferences spAppData = mContext.getSharedPreferences(fName, Context.MODE_PRIVATE);
		return spAppData.getInt(key, initData);
	}

	public long read(String key, long initData) {
		SharedPreferences spAppData = mContext.getSharedPreferences(fName, Context.MODE_PRIVATE);
		return spAppData.getLong(key, initData);
	}

	public String read(String key, String initData) {
		SharedPreferences spAppData = mContext.getSharedPreferences(fName, Context.MODE_PRIVATE);
		return spAppData.getString(key, initData);
	}

	/**
	 * apply returns without waiting for disk; a read right afterwards still sees the new value
	 * through the shared in-memory map.
	 */
	public void write(String key, boolean newData) {
		SharedPreferences spAppData = mContext.getSharedPreferences(fName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spAppData.edit();
		editor.putBoolean(key, newData);
		editor.apply();
	}

	public void write(String key, int newData) {
		SharedPreferences spAppData = mContext.getSharedPreferences(fName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spAppData.edit();
		editor.putInt(key, newData);
		editor.apply();
	}

	public void write(String key, long newData) {
		SharedPreferences spAppData = mContext.getSharedPreferences(fName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spAppData.edit();
		editor.putLong(key, newData);
		editor.apply();
	}

	public void write(String key, String newData) {
		SharedPreferences spAppData = mContext.getSharedPreferences(fName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spAppData.edit();
		editor.putString(key, newData);
		editor.apply();
	}
}
