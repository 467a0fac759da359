/*
 * Runs MainActivity end to end under Robolectric against the weather service process that
 * WeatherLauncher starts, checking the toast text and what stored() reads back from preferences.
 * Each test that needs the service destroys it in finally, so a failed assertion does not leave
 * port 8089 held for the next test. Robolectric gives each test a fresh application, so
 * preferences start empty in every test.
 */
package jp.melbevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import jp.melbevex.util.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application mApp = RuntimeEnvironment.getApplication();

	/**
	 * Joins the readings as current, max and min in °C, then the same in °F, then humidity and
	 * pressure, with "-" for a missing key. It ends with whether a positive fetch time was stored.
	 * This order differs from the toast's.
	 */
	private String stored() {
		SharedPreferencesManager pref = new SharedPreferencesManager(mApp);
		StringBuilder sb = new StringBuilder();
		for (String key : new String[] { SharedPreferencesManager.TEMP_C, SharedPreferencesManager.MAX_TEMP_C,
				SharedPreferencesManager.MIN_TEMP_C, SharedPreferencesManager.TEMP_F, SharedPreferencesManager.MAX_TEMP_F,
				SharedPreferencesManager.MIN_TEMP_F, SharedPreferencesManager.Hu, SharedPreferencesManager.PRES }) {
			sb.append(pref.read(key, "-")).append(' ');
		}
		return sb.append(pref.read(SharedPreferencesManager.CONNECT_TIME, 0L) > 0).toString();
	}

	@Test
	public void showsAndStoresTheNearestPlace() throws Exception {
		// startService returns only after the service prints its first line, so the launch does
		// not race its startup.
		Process service = WeatherLauncher.startService();
		try {
			assertEquals("21.4 °C (18.2 to 24.6 °C), 70.4 °F (64.8 to 76.3 °F), humidity 60 %, pressure 1013 hPa",
					WeatherLauncher.launch(36, 140));
			assertEquals("21.4 24.6 18.2 70.4 76.3 64.8 60 1013 true", stored());
			// The second launch in the same test overwrites every key, so the stored values follow
			// the newest location.
			assertEquals("11.8 °C (9.5 to 13.0 °C), 53.2 °F (49.1 to 55.4 °F), humidity 81 %, pressure 1008 hPa",
					WeatherLauncher.launch(52, 1));
			assertEquals("11.8 13.0 9.5 53.2 55.4 49.1 81 1008 true", stored());
		} finally {
			service.destroy();
		}
	}

	@Test
	public void failsAndStoresNothing() throws Exception {
		Process service = WeatherLauncher.startService();
		try {
			// Latitude 95 is out of range, so the service answers 400 and the activity shows the
			// failure toast.
			assertEquals("The weather could not be fetched.", WeatherLauncher.launch(95, 0));
		} finally {
			service.destroy();
		}
		// Waiting for the process to exit makes this second failure come from nothing listening
		// rather than from a bad answer.
		service.waitFor();
		assertEquals("The weather could not be fetched.", WeatherLauncher.launch(36, 140));
		// Neither failure wrote anything, so every key is missing and no fetch time is stored.
		assertEquals("- - - - - - - - false", stored());
	}

	@Test
	public void asksForTheLocationFirst() {
		// The permission is not yet granted here, so onCreate requests it instead of connecting.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// The grant comes before the callback is called by hand. No last location is set, so
		// connect() stops at the location toast.
		shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		activity.onRequestPermissionsResult(0, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals("The location is not known.", ShadowToast.getTextOfLatestToast());
	}
}
