/*
 * A paragraph of text. Its text is HTML: the characters are escaped and the bold and italic spans
 * of the .odt are kept as strong and em tags, which the translation keeps too.
 */
package referentiel.donnee.contenueElement;

import gestionCSV.LigneCSV;

import java.util.ArrayList;
import java.util.UUID;

import traduction.GPTTranslator;
import traduction.Langue;

public class ParagrapheContenuElement extends ContenuElement {
	public static final TypeContenu typeContenu = TypeContenu.paragraphe;
	private String texte = "";

	/**
	 * Separator characters in the text become spaces so the text cannot split a CSV field.
	 */
	public ParagrapheContenuElement(String texte) {
		super();
		this.texte = texte.replace(Character.toString(separateur), " ");
	}

	/**
	 * Field 0 is the id and field 1 the text.
	 */
	public ParagrapheContenuElement(LigneCSV ligneCSV) {
		super(UUID.fromString(ligneCSV.get(0)));
		this.texte = ligneCSV.get(1);
	}

	@Override
	public LigneCSV toLigneCSV() {
		ArrayList<String> listString = new ArrayList<String>();
		listString.add(this.identifiantUnique.toString());
		listString.add(this.texte);
		return new LigneCSV(listString);
	}

	@Override
	public String toHtml(boolean articleBlog) {
		return "<p>" + texte + "</p>" + newline;
	}

	@Override
	public String toHtmlResume() {
		return "<p class=\"Resume\">" + texte + "</p>" + newline;
	}

	@Override
	public int getTotalWordsTraduire() {
		return CompterMots(this.texte);
	}

	@Override
	public void traduire(Langue LangueDestination) throws Exception {
		GPTTranslator gpt = new GPTTranslator(LangueDestination);
		this.texte = gpt.translateWithGPT(this.texte);
	}
}
