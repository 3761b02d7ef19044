/*
 * What the referential rows and the section elements share: a unique id, the CSV separator, the
 * line end of the generated HTML, the settings and the helpers that count and convert.
 */
package referentiel.donnee;

import java.util.UUID;

import parametre.Parametre;

public abstract class ElementIdentifiable {
	/**
	 * Separates the fields of a CSV row; LigneCSV replaces it by a space inside a field.
	 */
	public static final char separateur = ';';
	public static final String newline = "\n";
	public static final Parametre parametre = new Parametre();
	protected UUID identifiantUnique;

	protected ElementIdentifiable(UUID identifiantUnique) {
		this.identifiantUnique = identifiantUnique;
	}

	public UUID getIdentifiantUnique() {
		return identifiantUnique;
	}

	/**
	 * Counts the words of a text, separated by white space; an empty text has none.
	 */
	public static int CompterMots(String texte) {
		String nettoye = texte.trim();
		return nettoye.isEmpty() ? 0 : nettoye.split("\\s+").length;
	}

	public static int convertirStringEnInteger(String texte) {
		return Integer.parseInt(texte.trim());
	}
}
