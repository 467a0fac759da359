package jp.melbevex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity under Robolectric, its host here, with the weather-service stand-in running, the
 * location permission granted and the last known location at -Dlat, -Dlon. Prints the message shown
 * and the values stored. Run: mvn -q test -Dtest=WeatherLauncher -Dlat=35.68 -Dlon=139.69
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherLauncher {

	static Process startService() throws IOException {
		Process service = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/WeatherService.java").redirectErrorStream(true).start();
		new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
		return service;
	}

	/**
	 * Returns the message that MainActivity shows once its task ends.
	 */
	static String launch(double lat, double lon) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		ShadowToast.reset();
		Robolectric.buildActivity(MainActivity.class).create();
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void launch() throws Exception {
		Process service = startService();
		try {
			System.out.println(launch(Double.parseDouble(System.getProperty("lat")), Double.parseDouble(System.getProperty("lon"))));
			System.out.println(RuntimeEnvironment.getApplication().getSharedPreferences("appData", Context.MODE_PRIVATE).getAll());
		} finally {
			service.destroy();
		}
	}
}
