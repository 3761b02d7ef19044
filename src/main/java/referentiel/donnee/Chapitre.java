/*
 * One HTML page: its content and its name, the name of the chapter it holds.
 */
package referentiel.donnee;

public class Chapitre {
	private StringBuilder contenu;
	private String nameChapter;

	public Chapitre(StringBuilder contenu, String nameChapter) {
		this.contenu = contenu;
		this.nameChapter = nameChapter;
	}

	/**
	 * @return the contenu
	 */
	public StringBuilder getContenu() {
		return contenu;
	}

	/**
	 * @return the nameChapter
	 */
	public String getNameChapter() {
		return nameChapter;
	}
}
