/*
 * Stand-in for the OpenAI-style chat-completions service, which can't be reached from here: a
 * small HTTP server on a port of this machine (loopback only). A POST to /v1/chat/completions is
 * answered with the user's message marked with the language that the system message names, as in
 * "[Anglais] Bonjour", in the service's answer form (choices[0].message.content). A request without
 * a user message gets 400, any other path or method 404.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=traduction.ServeurTraduction -Dexec.args=8089
 */
package traduction;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServeurTraduction {
	private static final Pattern langueDemandee = Pattern.compile("\\b(?:en|into) (\\p{L}+)");

	/**
	 * Starts the server on that port (0: a free one, given by getAddress()).
	 */
	public static HttpServer demarrer(int port) throws IOException {
		HttpServer serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serveur.createContext("/", echange -> {
			int statut = 404;
			JSONObject reponse = new JSONObject().put("error", new JSONObject().put("message", "not found"));
			if ("POST".equals(echange.getRequestMethod()) && "/v1/chat/completions".equals(echange.getRequestURI().getPath())) {
				try {
					String corps = new String(echange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					reponse = repondre(new JSONObject(corps).getJSONArray("messages"));
					statut = 200;
				} catch (JSONException e) {
					statut = 400;
					reponse = new JSONObject().put("error", new JSONObject().put("message", e.getMessage()));
				}
			}
			byte[] octets = reponse.toString().getBytes(StandardCharsets.UTF_8);
			echange.getResponseHeaders().set("Content-Type", "application/json");
			echange.sendResponseHeaders(statut, octets.length);
			try (OutputStream sortie = echange.getResponseBody()) {
				sortie.write(octets);
			}
		});
		serveur.start();
		return serveur;
	}

	private static JSONObject repondre(JSONArray messages) {
		String langue = "?";
		String texte = null;
		for (int i = 0; i < messages.length(); i++) {
			JSONObject message = messages.getJSONObject(i);
			if ("system".equals(message.optString("role"))) {
				Matcher matcher = langueDemandee.matcher(message.getString("content"));
				langue = matcher.find() ? matcher.group(1) : langue;
			} else if ("user".equals(message.optString("role"))) {
				texte = message.getString("content");
			}
		}
		if (texte == null) {
			throw new JSONException("no user message");
		}
		JSONObject message = new JSONObject().put("role", "assistant").put("content", "[" + langue + "] " + texte);
		JSONObject choix = new JSONObject().put("index", 0).put("message", message).put("finish_reason", "stop");
		return new JSONObject().put("object", "chat.completion").put("choices", new JSONArray().put(choix));
	}

	public static void main(String[] args) throws IOException {
		HttpServer serveur = demarrer(Integer.parseInt(args[0]));
		System.out.println("http://localhost:" + serveur.getAddress().getPort() + "/v1/chat/completions");
	}
}
