// Stand-in for the weather/city server the app asks for weather, nearest city and city search,
// which cannot be had. A plain JDK HTTP server answering from the data files it ships
// (weatherserver/cities.txt and weatherserver/weather.txt on the class path).
// Run alone: java -cp target/classes weatherserver.WeatherServer [port]  (default port 8642).
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
	static final int PAGE_SIZE = 10;

	/** A city row of cities.txt. */
	static final class City {
		String id, name, state, country, timeZone;
		double lat, lon;
	}

	private final HttpServer server;
	private final Map<String, City> cities = new LinkedHashMap<String, City>();
	/** Rows of weather.txt by city id; each row: day, type, current, high, low, pop. */
	private final Map<String, List<String[]>> weather = new HashMap<String, List<String[]>>();

	private WeatherServer(int port) throws IOException {
		for (String[] f : read("cities.txt")) {
			City city = new City();
			city.id = f[0];
			city.name = f[1];
			city.state = f[2];
			city.country = f[3];
			city.timeZone = f[4];
			city.lat = Double.parseDouble(f[5]);
			city.lon = Double.parseDouble(f[6]);
			cities.put(city.id, city);
		}
		for (String[] f : read("weather.txt")) {
			List<String[]> rows = weather.get(f[0]);
			if (rows == null) {
				rows = new ArrayList<String[]>();
				weather.put(f[0], rows);
			}
			rows.add(f);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/weather", new Handler() {
			@Override
			String answer(Map<String, String> query) {
				return weather(query.get("cityId"));
			}
		});
		server.createContext("/nearest", new Handler() {
			@Override
			String answer(Map<String, String> query) {
				return nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
			}
		});
		server.createContext("/search", new Handler() {
			@Override
			String answer(Map<String, String> query) {
				String page = query.get("page");
				return search(query.get("name"), page == null ? 1 : Integer.parseInt(page));
			}
		});
	}

	public static WeatherServer start(int port) throws IOException {
		WeatherServer weatherServer = new WeatherServer(port);
		weatherServer.server.start();
		return weatherServer;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		start(port);
		System.out.println("Weather server stand-in on http://127.0.0.1:" + port);
	}

	/** The city's weather, or null for an unknown city. */
	String weather(String cityId) {
		City city = cityId == null ? null : cities.get(cityId);
		List<String[]> rows = city == null ? null : weather.get(city.id);
		if (rows == null) {
			return null;
		}
		LocalDate today = LocalDate.now(ZoneId.of(city.timeZone));
		StringBuilder forecasts = new StringBuilder();
		String current = null;
		for (String[] row : rows) {
			int day = Integer.parseInt(row[1]);
			if (day == 0) {
				current = "{\"type\":" + row[2] + ",\"temp\":" + row[3] + ",\"high\":" + row[4] + ",\"low\":" + row[5]
						+ ",\"pop\":" + row[6] + "}";
			}
			String weekDate = today.plusDays(day).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
			forecasts.append(forecasts.length() == 0 ? "" : ",").append("{\"weekDate\":").append(quote(weekDate))
					.append(",\"type\":").append(row[2]).append(",\"high\":").append(row[4]).append(",\"low\":")
					.append(row[5]).append(",\"pop\":").append(row[6]).append("}");
		}
		return "{\"cityId\":" + quote(city.id) + ",\"cityName\":" + quote(city.name) + ",\"current\":" + current
				+ ",\"forecasts\":[" + forecasts + "]}";
	}

	String nearest(double lat, double lon) {
		City best = null;
		double bestDistance = Double.MAX_VALUE;
		for (City city : cities.values()) {
			double distance = distance(lat, lon, city.lat, city.lon);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = city;
			}
		}
		return "{\"cities\":[" + (best == null ? "" : json(best)) + "]}";
	}

	String search(String name, int page) {
		List<City> found = new ArrayList<City>();
		String key = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
		if (key.length() > 0) {
			for (City city : cities.values()) {
				if (city.name.toLowerCase(Locale.ROOT).contains(key)) {
					found.add(city);
				}
			}
		}
		int pageCount = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		StringBuilder list = new StringBuilder();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
			list.append(list.length() == 0 ? "" : ",").append(json(found.get(i)));
		}
		return "{\"page\":" + page + ",\"pageCount\":" + pageCount + ",\"cities\":[" + list + "]}";
	}

	/** Great-circle distance in kilometres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String json(City city) {
		return "{\"cityId\":" + quote(city.id) + ",\"cityName\":" + quote(city.name) + ",\"stateName\":"
				+ quote(city.state) + ",\"countryName\":" + quote(city.country) + ",\"timeZone\":"
				+ quote(city.timeZone) + "}";
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	private static List<String[]> read(String file) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		InputStream in = WeatherServer.class.getResourceAsStream("/weatherserver/" + file);
		if (in == null) {
			throw new IOException("missing data file weatherserver/" + file);
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().length() > 0 && !line.startsWith("#")) {
					rows.add(line.split("\\|"));
				}
			}
		} finally {
			reader.close();
		}
		return rows;
	}

	/** Answers GET requests with JSON; no answer is a 404, a missing or bad parameter a 400. */
	abstract static class Handler implements HttpHandler {
		abstract String answer(Map<String, String> query);

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			if (raw != null) {
				for (String pair : raw.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
								URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
			}
			String body;
			int status;
			try {
				body = answer(query);
				status = 200;
				if (body == null) {
					body = "{\"error\":\"unknown city\"}";
					status = 404;
				}
			} catch (RuntimeException e) {
				body = "{\"error\":\"bad request\"}";
				status = 400;
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}
}
