/*
 * Represents a numbered heading: it holds the heading text and a Numerotation, saves both to a CSV
 * row and reads them back, and renders them as an HTML heading whose level and id come from the
 * numbering. The row holds the id, then the text, then the numbering's fields, and the CSV
 * constructor reads them back in that order. Translation replaces only the text.
 */
package referentiel.donnee.contenueElement;

import gestionCSV.LigneCSV;

import java.util.ArrayList;
import java.util.UUID;

import traduction.GPTTranslator;
import traduction.Langue;

public class TitreContenuElement extends ContenuElement {

	private String texte = "";
	private Numerotation numerotation = new Numerotation();
	public static final TypeContenu typeContenu = TypeContenu.titre;
	/**
	 * Names the two data columns; toLigneCSV writes the id ahead of them.
	 */
	public static final ArrayList<String> entete = new ArrayList<String>() {
		private static final long serialVersionUID = -2718727782569894520L;

		{
			add("texte");
			add("numerotation");
		}
	};

	/**
	 * Separator characters in the text become spaces so the text cannot split a CSV field; the
	 * one-argument constructor stores the text as given and keeps the default numbering.
	 */
	public TitreContenuElement(String texte, Numerotation numerotation) {
		super();
		this.texte = texte.replace(Character.toString(separateur), " ");
		this.numerotation = numerotation;
	}

	public TitreContenuElement(String texte) {
		super();
		this.texte = texte;
	}

	/**
	 * Field 0 is the UUID and field 1 the text; field 2 gives how many fields belong to the
	 * numbering, and that span starting at field 2 is handed to Numerotation. UUID.fromString
	 * throws if field 0 is malformed.
	 */
	public TitreContenuElement(LigneCSV ligneCSV) {
		super(UUID.fromString(ligneCSV.get(0)));
		this.texte = ligneCSV.get(1);

		int posDebNumerotation = 2;
		int nbRubriqueNumerotation = convertirStringEnInteger(ligneCSV.get(posDebNumerotation));
		LigneCSV ligneCSVnumerotation = new LigneCSV(ligneCSV.getListString(posDebNumerotation, nbRubriqueNumerotation));
		this.numerotation = new Numerotation(ligneCSVnumerotation);

	}

	/**
	 * Produces the layout the CSV constructor expects: id and text with separators replaced by
	 * spaces, followed by the numbering's own row.
	 */
	@Override
	public LigneCSV toLigneCSV() {
		ArrayList<String> listString = new ArrayList<String>();
		listString.add(this.identifiantUnique.toString().replace(Character.toString(ContenuElement.separateur), " "));
		listString.add(this.texte.replace(Character.toString(ContenuElement.separateur), " "));
		LigneCSV retour = new LigneCSV(listString);
		retour.add(this.numerotation.toLigneCSV());
		return retour;
	}

	/**
	 * @return the texte
	 */
	public String getTexte() {
		return texte;
	}

	/**
	 * @param texte the texte to set
	 */
	public void setTexte(String texte) {
		this.texte = texte;
	}

	/**
	 * @return the numerotation
	 */
	public Numerotation getNumerotation() {
		return numerotation;
	}

	/**
	 * @param numerotation the numerotation to set
	 */
	public void setNumerotation(Numerotation numerotation) {
		this.numerotation = numerotation;
	}

	public String GetAncre() {
		return numerotation.toAncre();
	}

	/**
	 * The numbering level picks the tag, so level 2 gives an h2 whose id is the anchor; in blog
	 * mode the numbering string comes first, in a span.
	 */
	@Override
	public String toHtml(boolean articleBlog) {
		int niveau = this.numerotation.getNiveau();
		StringBuilder sb = new StringBuilder();

		sb.append(newline);
		sb.append("<h");
		sb.append(niveau);
		sb.append(" id=\"");
		sb.append(this.GetAncre());
		sb.append("\">");

		if (articleBlog) {
			sb.append("<span>");
			sb.append(this.getNumerotation().toString());
			sb.append("</span>");
		}

		sb.append(this.texte);
		sb.append("</h");
		sb.append(niveau);
		sb.append(">");
		sb.append(newline);

		return sb.toString();
	}

	/**
	 * Always an h2 with class Resume, whatever the numbering level, and with no anchor id.
	 */
	@Override
	public String toHtmlResume() {
		StringBuilder sb = new StringBuilder();

		sb.append(newline);
		sb.append("<h2");
		sb.append(" class=\"Resume\">");
		sb.append(this.texte);
		sb.append("</h2");
		sb.append(">");
		sb.append(newline);

		return sb.toString();
	}

	@Override
	public int getTotalWordsTraduire() {

		return CompterMots(this.texte);
	}

	/**
	 * The text is replaced only if translation succeeds; an exception propagates and leaves it
	 * unchanged.
	 */
	@Override
	public void traduire(Langue LangueDestination) throws Exception {
		GPTTranslator gpt = new GPTTranslator(LangueDestination);

		this.texte = gpt.translateWithGPT(this.texte);

	}
}
