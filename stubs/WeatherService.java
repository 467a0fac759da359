/*
 * Stand-in for the current-weather service that the app calls through api_url; not that service.
 * It answers GET /weather?lat=..&lon=.. with the reading of the nearest place in places.csv beside it,
 * as the XML that WeatherConnect reads. Run it from the project's root: java stubs/WeatherService.java
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherService {

	public static void main(String[] args) throws IOException {
		List<String> places = Files.readAllLines(Paths.get("stubs", "places.csv"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		server.createContext("/weather", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
			int status = 404;
			String body = "not found";
			if (exchange.getRequestMethod().equals("GET") && exchange.getRequestURI().getPath().equals("/weather")) {
				double lat;
				double lon;
				try {
					lat = Double.parseDouble(query.get("lat"));
					lon = Double.parseDouble(query.get("lon"));
				} catch (NullPointerException | NumberFormatException e) {
					lat = lon = Double.NaN;
				}
				status = 400;
				body = "lat and lon must be numbers within -90..90 and -180..180";
				if (Math.abs(lat) <= 90 && Math.abs(lon) <= 180) {
					String[] nearest = null;
					double nearestAngle = 4;
					double latRadians = Math.toRadians(lat);
					for (String line : places.subList(1, places.size())) {
						String[] place = line.split(",");
						double placeLat = Math.toRadians(Double.parseDouble(place[1]));
						double angle = Math.acos(Math.min(1, Math.sin(latRadians) * Math.sin(placeLat)
								+ Math.cos(latRadians) * Math.cos(placeLat) * Math.cos(Math.toRadians(lon - Double.parseDouble(place[2])))));
						if (angle < nearestAngle) {
							nearest = place;
							nearestAngle = angle;
						}
					}
					status = 200;
					body = String.format("<current><temperature value=\"%s\" min=\"%s\" max=\"%s\"/><humidity value=\"%s\"/>"
							+ "<pressure value=\"%s\"/></current>", nearest[3], nearest[4], nearest[5], nearest[6], nearest[7]);
				}
			}
			byte[] answer = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("WeatherService listening on localhost:8089");
	}
}
