/*
 * Translates a text through an OpenAI-style chat-completions service: one POST a text, to the
 * URL and with the model of the settings, the key taken from the OPENAI_API_KEY environment
 * variable. The answer is choices[0].message.content.
 */
package traduction;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import referentiel.donnee.ElementIdentifiable;

public class GPTTranslator {
	private static final HttpClient client = HttpClient.newHttpClient();
	private Langue langueDestination;

	public GPTTranslator(Langue langueDestination) {
		this.langueDestination = langueDestination;
	}

	/**
	 * Throws when the service cannot be reached, answers other than 200 or gives no content.
	 */
	public String translateWithGPT(String texte) throws IOException, InterruptedException {
		JSONArray messages = new JSONArray();
		messages.put(new JSONObject().put("role", "system").put("content", "Traduis le texte de l'utilisateur en "
				+ langueDestination.name() + ". Garde les balises HTML et réponds par la seule traduction."));
		messages.put(new JSONObject().put("role", "user").put("content", texte));
		JSONObject requete = new JSONObject().put("model", ElementIdentifiable.parametre.getModeleGPT())
				.put("messages", messages);

		HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(ElementIdentifiable.parametre.getUrlGPT()))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(requete.toString()));
		String cle = System.getenv("OPENAI_API_KEY");
		if (cle != null) {
			builder.header("Authorization", "Bearer " + cle);
		}
		HttpResponse<String> reponse = client.send(builder.build(), HttpResponse.BodyHandlers.ofString());
		if (reponse.statusCode() != 200) {
			throw new IOException("traduction refusée (" + reponse.statusCode() + ") : " + reponse.body());
		}
		return new JSONObject(reponse.body()).getJSONArray("choices").getJSONObject(0).getJSONObject("message")
				.getString("content");
	}
}
