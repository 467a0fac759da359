/*
 * Once the coarse-location permission is held, either at onCreate or after the user grants it,
 * connect() reads the cached network location and starts a WeatherConnect for it with this
 * activity as listener. The two listener callbacks end the flow: connectFinish copies the fetched
 * values and the current time into preferences and shows them, while connectFailed only shows an
 * error.
 */
package jp.melbevex;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import jp.melbevex.connect.WeatherConnect;
import jp.melbevex.connect.data.Weather;
import jp.melbevex.connect.util.ConnectListener;
import jp.melbevex.util.SharedPreferencesManager;
import jp.melbevex.util.ToastUtil;

/**
 * Fetches the weather at the last known location, stores it and shows it in a toast.
 */
public class MainActivity extends Activity implements ConnectListener {

	private SharedPreferencesManager mPref;
	private WeatherConnect mConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPref = new SharedPreferencesManager(this);
		// Request code 0 is not checked on the way back, and a denial shows nothing.
		if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			connect();
		} else {
			requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result array means the request was cancelled, so it is handled like a denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			connect();
		}
	}

	private void connect() {
		// Only a cached fix is used; with none, no update is requested and the flow stops at this
		// toast.
		Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			ToastUtil.dispShort(this, getString(R.string.location_unknown));
			return;
		}
		mConnect = new WeatherConnect(this, location.getLatitude(), location.getLongitude());
		// The listener is set before execute() so that the result has somewhere to go.
		mConnect.setListener(this);
		mConnect.execute();
	}

	public void connectFinish() {
		Weather weather = mConnect.mWeather;
		mPref.write(SharedPreferencesManager.TEMP_C, weather.mTmpC);
		mPref.write(SharedPreferencesManager.TEMP_F, weather.mTmpF);
		mPref.write(SharedPreferencesManager.MAX_TEMP_C, weather.mMaxTmpC);
		mPref.write(SharedPreferencesManager.MIN_TEMP_C, weather.mMinTmpC);
		mPref.write(SharedPreferencesManager.MAX_TEMP_F, weather.mMaxTmpF);
		mPref.write(SharedPreferencesManager.MIN_TEMP_F, weather.mMinTmpF);
		mPref.write(SharedPreferencesManager.Hu, weather.mHumidity);
		mPref.write(SharedPreferencesManager.PRES, weather.mPressure);
		mPref.write(SharedPreferencesManager.CONNECT_TIME, System.currentTimeMillis());
		// The arguments go current, min and max in °C, then the same in °F, then humidity and
		// pressure, e.g. "21.4 °C (18.2 to 24.6 °C)".
		ToastUtil.dispLong(this, getString(R.string.weather, weather.mTmpC, weather.mMinTmpC, weather.mMaxTmpC,
				weather.mTmpF, weather.mMinTmpF, weather.mMaxTmpF, weather.mHumidity, weather.mPressure));
	}

	/**
	 * Every error code gets the same message and nothing is written, so values from an earlier
	 * success stay stored.
	 */
	public void connectFailed(int errCode) {
		ToastUtil.dispShort(this, getString(R.string.connect_failed));
	}
}
