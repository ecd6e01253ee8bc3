/*
 * Stand-in for the game's web server, not the real one: a small HTTP server on 127.0.0.1 that answers
 * the six requests of the app's player and clan lookups (account search, a player's page, clan search,
 * and a clan's members, provinces and battles), computed from a data file of players and clans.
 * sample.tsv beside it is one; its first lines tell the format.
 * Start it from the project root: java stubs/server/gameserver/GameServer.java [port] [data file]
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
	private static final Pattern PLAYER_PAGE = Pattern.compile("/uc/accounts/(\\d+)-[^/]*/");
	private static final Pattern CLAN_PART = Pattern.compile("/uc/clans/(\\d+)/(members|provinces|battles)/");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/gameserver/sample.tsv");
		HttpServer server = start(port, data);
		System.out.println("Game server stand-in on 127.0.0.1:" + server.getAddress().getPort() + " with " + data);
	}

	/** Starts the server on 127.0.0.1 (port 0 takes a free one) with the records of the data file. */
	public static HttpServer start(int port, Path data) throws IOException {
		List<String[]> records = new ArrayList<>();
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) records.add(line.split("\t"));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String body = answer(records, exchange.getRequestURI());
			byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** The page for one request, or null where there is none. */
	static String answer(List<String[]> records, URI uri) {
		String path = uri.getPath();
		String search = "";
		for (String pair : (uri.getRawQuery() == null ? "" : uri.getRawQuery()).split("&")) {
			if (pair.startsWith("search=")) search = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
		}
		search = search.toLowerCase(Locale.ROOT);
		List<String> items = new ArrayList<>();
		if (path.equals("/uc/accounts/")) {
			// player, id, name, clan, role, stats, ratings, tanks
			for (String[] r : records) {
				if (r[0].equals("player") && r[2].toLowerCase(Locale.ROOT).contains(search)) {
					items.add("{\"account_url\":" + quote("/uc/accounts/" + r[1] + "-" + r[2] + "/") + ",\"name\":" + quote(r[2]) + "}");
				}
			}
			return json(items);
		}
		if (path.equals("/uc/clans/")) {
			// clan, id, abbreviation, name, owner, motto, created; the app reads the keys by their order
			for (String[] r : records) {
				if (r[0].equals("clan") && (r[2] + "\n" + r[3]).toLowerCase(Locale.ROOT).contains(search)) {
					int members = 0;
					for (String[] p : records) if (p[0].equals("player") && p[3].equals(r[1])) members++;
					items.add("{\"abbreviation\":" + quote(r[2]) + ",\"created_at\":" + r[6] + ",\"name\":" + quote(r[3])
						+ ",\"member_count\":" + members + ",\"owner\":" + quote(r[4]) + ",\"motto\":" + quote(r[5])
						+ ",\"clan_url\":" + quote("/uc/clans/" + r[1] + "/") + ",\"id\":" + r[1] + "}");
				}
			}
			return json(items);
		}
		Matcher m = PLAYER_PAGE.matcher(path);
		if (m.matches()) {
			for (String[] r : records) {
				if (r[0].equals("player") && r[1].equals(m.group(1))) return playerPage(r);
			}
			return null;
		}
		m = CLAN_PART.matcher(path);
		if (!m.matches()) return null;
		String clan = m.group(1);
		for (String[] r : records) {
			if (m.group(2).equals("members") && r[0].equals("player") && r[3].equals(clan)) {
				items.add("{\"account_id\":" + r[1] + ",\"name\":" + quote(r[2]) + ",\"role\":" + quote(r[4]) + "}");
			} else if (m.group(2).equals("provinces") && r[0].equals("province") && r[1].equals(clan)) {
				// province, clan, name, arena, prime time, revenue, days owned, type
				items.add("{\"name\":" + quote(r[2]) + ",\"arena_name\":" + quote(r[3]) + ",\"prime_time\":" + r[4]
					+ ",\"revenue\":" + r[5] + ",\"occupancy_time\":" + r[6] + ",\"type\":" + quote(r[7]) + "}");
			} else if (m.group(2).equals("battles") && r[0].equals("battle") && r[1].equals(clan)) {
				// battle, clan, type, time, province
				items.add("{\"type\":" + quote(r[2]) + ",\"time\":" + r[3] + ",\"provinces\":[{\"name\":" + quote(r[4]) + "}]}");
			}
		}
		return json(items);
	}

	/** A player's page: the stat cells, the rating value and place cells, and per tank its tier, name, battles and wins. */
	static String playerPage(String[] player) {
		StringBuilder page = new StringBuilder("<html><body><h1>" + player[2] + "</h1>\n<table>\n");
		for (String stat : player[5].split(";")) {
			page.append("<tr><td class=\"td-number\">").append(stat).append("</td></tr>\n");
		}
		page.append("</table>\n<table>\n");
		for (String rating : player[6].split(";")) {
			String[] valuePlace = rating.split(":");
			page.append("<tr><td class=\"right value\">").append(valuePlace[0]).append("</td><td class=\"right value\"><a href=\"#\">")
				.append(valuePlace[1]).append("</a></td></tr>\n");
		}
		page.append("</table>\n<table>\n");
		for (String tank : player[7].split(";")) {
			String[] t = tank.split(":");
			page.append("<tr><td><span class=\"level\">").append(t[0]).append("</span></td><td class=\"value\">").append(t[1])
				.append("</td><td class=\"right value\">").append(t[2]).append("</td><td class=\"right value\">").append(t[3]).append("</td></tr>\n");
		}
		return page.append("</table>\n</body></html>\n").toString();
	}

	static String json(List<String> items) {
		return "{\"status\":\"ok\",\"request_data\":{\"items\":[" + String.join(",", items) + "]}}";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
