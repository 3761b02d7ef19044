/*
 * Models a blog article made of a title, a cover image, a summary section and a body section, and
 * acts as one editable table row whose only specific column is the title. It saves itself as a CSV
 * row of ids and writes the referenced image and sections under the article folder, with the
 * summary in a resume subfolder and the body in a texte subfolder, where the CSV constructor loads
 * them again. HTML comes in four forms: whole or split per chapter, each either with content or as
 * a not-translated stub that keeps only the header. Word counting and translation walk the title,
 * summary and body in turn.
 */
package referentiel.donnee.referentielElement;

import gestionCSV.LigneCSV;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.UUID;

import referentiel.donnee.Chapitre;
import referentiel.donnee.contenueElement.ImageContenuElement;
import referentiel.donnee.contenueElement.Section;

import traduction.GPTTranslator;
import traduction.Langue;

public class ArticleDeBlog extends ReferentialElement {
	/**
	 * Matches the row layout read by the CSV constructor: index 0 from the superclass, then title,
	 * image id, summary id and body id.
	 */
	public static final int nbRubriqueSaveCSV =5;
	private String titre = "";
	/**
	 * A 1x1 RGB image keeps the cover non-null when none is given; the summary section is always
	 * built with true and the body with false, as in the CSV constructor.
	 */
	private ImageContenuElement imagecouverture = new ImageContenuElement(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
	private Section resume = new Section(true);
	private Section texte = new Section(false);
	/**
	 * The single editable String column is the title; the three arrays must keep the same length
	 * since ColumnName.length is passed as the column count.
	 */
	private static final String[] ColumnName = { "titre" };
	private static final Class<?>[] ColumnClass = { String.class };
	private static final boolean[] ColonneEditable = { true };

	public ArticleDeBlog(String titre, ImageContenuElement imagecouverture, Section resume, Section texte) {
		super(ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		MajEnteteParticulier();
		this.titre = titre;
		this.imagecouverture = imagecouverture;
		this.resume = resume;
		this.texte = texte;
	}

	public ArticleDeBlog(String titre, Section texte) {
		super(ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		MajEnteteParticulier();
		this.titre = titre;
		this.texte = texte;
	}

	public ArticleDeBlog() {
		super(ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		MajEnteteParticulier();
	}

	/**
	 * Index 1 is the title and indices 2 to 4 are ids; the cover is looked up by its id prefixed
	 * with 0000000000_, and the sections are loaded from the resume and texte subfolders, which
	 * must match where toLigneCSV saved them. UUID.fromString throws on a malformed id.
	 */
	public ArticleDeBlog(LigneCSV LigneCSVAconvertir, Path pathDossierSaveArticle) {
		super(LigneCSVAconvertir, ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		MajEnteteParticulier();
		this.titre = this.listString.get(1);
		String nameSansExtentionImageCouverture = new StringBuilder().append("0000000000_").append(this.listString.get(2)).toString();
		this.imagecouverture = new ImageContenuElement(nameSansExtentionImageCouverture, pathDossierSaveArticle);

		this.resume = new Section(UUID.fromString(this.listString.get(3).trim()), pathDossierSaveArticle.resolve("resume"), true);
		System.out.println("===========ArticledeBlog constructeur============");
		System.out.println(this.titre);
		this.texte = new Section(UUID.fromString(this.listString.get(4).trim()), pathDossierSaveArticle.resolve("texte"), false);
	}

	/**
	 * Same row as toLigneCSV but writes no files, so the referenced image and sections must
	 * already be on disk.
	 */
	public LigneCSV toLigneCSVPartiel() {

		super.majListString();

		this.listString.add(getTitre());
		this.listString.add(this.imagecouverture.getIdentifiantUnique().toString());
		this.listString.add(this.resume.getIdentifiantUnique().toString());
		this.listString.add(this.texte.getIdentifiantUnique().toString());
		return new LigneCSV(this.listString);

	}

	/**
	 * Each id is added before its object is saved; summary and body go to subfolders named resume
	 * and texte, the names the CSV constructor reads back.
	 */
	public LigneCSV toLigneCSV(Path pathDossierSaveArticle) {

		super.majListString();

		this.listString.add(getTitre());
		this.listString.add(this.imagecouverture.getIdentifiantUnique().toString());
		this.imagecouverture.save(pathDossierSaveArticle);
		this.listString.add(this.resume.getIdentifiantUnique().toString());
		this.resume.save(pathDossierSaveArticle.resolve("resume"));
		this.listString.add(this.texte.getIdentifiantUnique().toString());
		this.texte.save(pathDossierSaveArticle.resolve("texte"));
		return new LigneCSV(this.listString);

	}

	@Override
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}

	/**
	 * Ajoute à la liste EnteteCSV les rubrique specific à ce type de donnée<br>
	 */
	private void MajEnteteParticulier() {
		// Called once from each constructor, after the superclass constructor has run.
		enteteCSV.add("titre");

	}

	/**
	 * @return the titre
	 */
	public String getTitre() {
		return titre;
	}

	/**
	 * @param titre the titre to set
	 */
	public void setTitre(String titre) {
		this.titre = titre;
	}

	/**
	 * @return the imagecouverture
	 */
	public ImageContenuElement getImagecouverture() {
		return imagecouverture;
	}

	/**
	 * @param imagecouverture the imagecouverture to set
	 */
	public void setImagecouverture(ImageContenuElement imagecouverture) {
		this.imagecouverture = imagecouverture;
	}

	/**
	 * @return the resume
	 */
	public Section getResume() {
		return resume;
	}

	/**
	 * @param resume the resume to set
	 */
	public void setResume(Section resume) {
		this.resume = resume;
	}

	/**
	 * @return the texte
	 */
	public Section getTexte() {
		return texte;
	}

	/**
	 * @param texte the texte to set
	 */
	public void setTexte(Section texte) {
		this.texte = texte;
	}

	@Override
	public String toString() {
		return this.titre;
	}

	/**
	 * Articles are duplicates when their titles are equal, case-sensitively; image and sections
	 * are not compared.
	 */
	public boolean doublon(ArticleDeBlog u) {
		boolean retour = false;

		if (u.getTitre().equals(this.getTitre())) {
			retour = true;
		}

		return retour;
	}

	/**
	 * Column 0 is the title; any other index yields null.
	 */
	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		Object retour = null;

		if (columnIndex == 0) {
			retour = this.getTitre();
		}

		return retour;
	}

	/**
	 * The superclass sees the value first; for column 0 it must be a String or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void setValueAt(Object newValue, int columnIndex) {
		super.setValueAt(newValue, columnIndex);

		if (columnIndex == 0) {
			this.setTitre((String) newValue);
		}
	}

	/**
	 * In blog mode the header comes first: title, cover image saved into the article folder and
	 * referenced by its path relative to the generation folder, summary, and a table of contents
	 * from the body's sommaire. The body follows in both modes, and the result is named after the
	 * title.
	 */
	public Chapitre toHtml(Path pathDossierArticle, boolean articleDeBlog, Langue langue) {
		StringBuilder html = new StringBuilder();
		if (articleDeBlog) {
			html.append("<h1 id=\"titre-article\" class=\"Titreprincipal\">");
			html.append(this.titre);
			html.append("</h1>");
			html.append(newline);
			html.append("<div class=\"icone\">");
			html.append(newline);
			Path pathImageCouverture = this.imagecouverture.save(pathDossierArticle);
			html.append("<img style=\"max-width : 30% ;height : auto\" src=\"/");
			html.append(parametre.getPathRelativeDossierGerationArticleBlog(pathImageCouverture).toString());
			html.append("\" alt=\"Icône de l’article\">");
			html.append(newline);
			html.append("</div>");
			html.append(newline);

			html.append("<h2 class=\"Resume\">Resume</h2>");
			html.append(this.resume.toHtml(pathDossierArticle, articleDeBlog));
			html.append(newline);

			html.append("<nav class=\"Sommaire\">");
			html.append(newline);
			html.append("<p class=\"Sommaire-title\">Sommaire</p>");
			html.append(newline);
			html.append("<ul>");
			html.append(newline);
			html.append(this.texte.getSommaire());
			html.append(newline);
			html.append(" </ul>");
			html.append(newline);
			html.append("</nav>");
			html.append(newline);
			html.append(newline);
		}
		html.append(this.texte.toHtml(pathDossierArticle, articleDeBlog));

		return new Chapitre(html, this.titre);
	}

	/**
	 * Builds the header once, saving the cover once, with a navigation placeholder from parametre
	 * instead of a table of contents, then puts it before each body chapter; a body split into
	 * three chapters gives three pages named after their chapters. Unlike toHtml, the header is
	 * written whatever the flag.
	 */
	public ArrayList<Chapitre> toHtmlChapitre(Path pathDossierArticle, Langue langue, boolean articleDeBlog) {
		ArrayList<Chapitre> retour = new ArrayList<>();
		StringBuilder entete = new StringBuilder();

		entete.append("<h1 id=\"titre-article\" class=\"Titreprincipal\">");
		entete.append(this.titre);
		entete.append("</h1>");
		entete.append(newline);
		entete.append("<div class=\"icone\">");
		entete.append(newline);
		Path pathImageCouverture = this.imagecouverture.save(pathDossierArticle);
		entete.append("<img style=\"max-width : 30% ;height : auto\" src=\"/");
		entete.append(parametre.getPathRelativeDossierGerationArticleBlog(pathImageCouverture).toString());
		entete.append("\" alt=\"Icône de l’article\">");
		entete.append(newline);
		entete.append("</div>");
		entete.append(newline);

		entete.append("<h2 class=\"Resume\">Resume</h2>");
		entete.append(this.resume.toHtml(pathDossierArticle, articleDeBlog));
		entete.append(newline);
		entete.append(parametre.getTextEmplacementDivNavigation());
		entete.append(newline);

		// chaque chapitre reprend l'entete commune suivie de son propre contenu
		ArrayList<Chapitre> chapitres = this.texte.toHtmlParchapitre(pathDossierArticle, articleDeBlog);
		for (int i = 0; i < chapitres.size(); i++) {
			StringBuilder html = new StringBuilder();
			// Appending a StringBuilder copies its current characters, so each page gets its own
			// copy of the header.
			html.append(entete);
			html.append(chapitres.get(i).getContenu());
			retour.add(new Chapitre(html, chapitres.get(i).getNameChapter()));
		}

		return retour;
	}

	/**
	 * Stub for an untranslated language: in blog mode, the header with the language's
	 * not-translated message in place of the summary plus the navigation placeholder, and no body;
	 * otherwise the chapter is empty but still named after the title.
	 */
	public Chapitre toHtmlNonTraduit(Path pathDossierArticle, boolean articleDeBlog, Langue langue) {
		StringBuilder html = new StringBuilder();
		if (articleDeBlog) {
			html.append("<h1 id=\"titre-article\" class=\"Titreprincipal\">");
			html.append(this.titre);
			html.append("</h1>");
			html.append(newline);
			html.append("<div class=\"icone\">");
			html.append(newline);
			Path pathImageCouverture = this.imagecouverture.save(pathDossierArticle);
			html.append("<img style=\"max-width : 30% ;height : auto\" src=\"/");
			html.append(parametre.getPathRelativeDossierGerationArticleBlog(pathImageCouverture).toString());
			html.append("\" alt=\"Icône de l’article\">");
			html.append(newline);
			html.append("</div>");
			html.append(newline);

			html.append("<h2 class=\"Resume\">");
			html.append(langue.getMessageNonTraduit());
			html.append("</h2>");
			html.append(newline);

			html.append(parametre.getTextEmplacementDivNavigation());
			html.append(newline);
		}

		return new Chapitre(html, this.titre);
	}

	/**
	 * Same header as toHtmlChapitre with the not-translated message instead of the summary; the
	 * body is split only to get chapter names, giving one header-only page per chapter.
	 */
	public ArrayList<Chapitre> toHtmlChapitreNonTraduit(Path pathDossierArticle, Langue langue, boolean articleDeBlog) {
		ArrayList<Chapitre> retour = new ArrayList<>();
		StringBuilder entete = new StringBuilder();

		entete.append("<h1 id=\"titre-article\" class=\"Titreprincipal\">");
		entete.append(this.titre);
		entete.append("</h1>");
		entete.append(newline);
		entete.append("<div class=\"icone\">");
		entete.append(newline);
		Path pathImageCouverture = this.imagecouverture.save(pathDossierArticle);
		entete.append("<img style=\"max-width : 30% ;height : auto\" src=\"/");
		entete.append(parametre.getPathRelativeDossierGerationArticleBlog(pathImageCouverture).toString());
		entete.append("\" alt=\"Icône de l’article\">");
		entete.append(newline);
		entete.append("</div>");
		entete.append(newline);

		entete.append("<h2 class=\"Resume\">");
		entete.append(langue.getMessageNonTraduit());
		entete.append("</h2>");
		entete.append(newline);
		entete.append(parametre.getTextEmplacementDivNavigation());
		entete.append(newline);

		// une page par chapitre, ne contenant que l'entete
		ArrayList<Chapitre> chapitres = this.texte.toHtmlParchapitre(pathDossierArticle, articleDeBlog);
		for (int i = 0; i < chapitres.size(); i++) {
			StringBuilder html = new StringBuilder();
			html.append(entete);
			retour.add(new Chapitre(html, chapitres.get(i).getNameChapter()));
		}

		return retour;

	}

	/**
	 * Delegates to the image's getPathSave, whereas the HTML methods call save.
	 */
	public Path getPathImageCouvertureHtmhl(Path pathDossierArticle, boolean articleDeBlog) {
		return this.imagecouverture.getPathSave(pathDossierArticle);
	}

	public String getResumeHtml(Path pathDossierArticle, boolean articleDeBlog) {
		return this.resume.toHtml(pathDossierArticle, articleDeBlog);
	}

	public ArrayList<Chapitre> ecrireHtmlAvecDecoupage(Path pathDossierArticle, Langue langue, boolean articleDeBlog) {
		return toHtmlChapitre(pathDossierArticle, langue, articleDeBlog);
	}

	public Chapitre ecrireHtmlSansDecoupage(Path pathDossierArticle, boolean articleBlog, Langue langue) {
		return toHtml(pathDossierArticle, articleBlog, langue);
	}

	public ArrayList<Chapitre> ecrireHtmlAvecDecoupageNonTraduit(Path pathDossierArticle, Langue langue, boolean articleDeBlog) {
		return toHtmlChapitreNonTraduit(pathDossierArticle, langue, articleDeBlog);
	}

	public Chapitre ecrireHtmlSansDecoupageNonTraduit(Path pathDossierArticle, boolean articleBlog, Langue langue) {
		return toHtmlNonTraduit(pathDossierArticle, articleBlog, langue);
	}

	/**
	 * Sums words in the title, summary and body; the cover image adds nothing.
	 */
	public int getTotalWordsTraduire() {
		int retour = 0;

		retour += CompterMots(this.titre);
		retour += this.resume.getTotalWordsTraduire();
		retour += this.texte.getTotalWordsTraduire();

		return retour;
	}

	/**
	 * The language's translated marker is appended after the translated title, then summary and
	 * body are translated in that order; if either throws, the title stays translated.
	 */
	public void traduire(Langue LangueDestination) throws Exception {
		GPTTranslator gpt = new GPTTranslator(LangueDestination);

		this.titre = new StringBuilder().append(gpt.translateWithGPT(this.titre)).append(" ").append(LangueDestination.getMessageTraduit()).toString();

		this.resume.traduire(LangueDestination);
		this.texte.traduire(LangueDestination);

	}

	/**
	 * Title and sections become new objects, the sections through the Section copy constructor,
	 * but the cover image is shared with the source, so changes to it show in both articles.
	 */
	public void copy(ArticleDeBlog contenue) {

		this.titre = new String(contenue.getTitre());
		this.imagecouverture = contenue.getImagecouverture();
		this.resume = new Section(contenue.getResume());
		this.texte = new Section(contenue.getTexte());
	}

	/**
	 * Unlike copy, title and image are taken as they are and the existing sections are
	 * reinitialised from the source's sections for the given language.
	 */
	public void initialise(ArticleDeBlog contenue, Langue l) {
		this.titre = contenue.getTitre();
		this.imagecouverture = contenue.getImagecouverture();
		this.resume.initialise(contenue.getResume(), l);
		this.texte.initialise(contenue.getTexte(), l);

	}

}
