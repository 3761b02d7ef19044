/*
 * One piece of a section: a title, a paragraph or an image. Each saves itself as a CSV row that
 * starts with its id, renders itself as HTML in the body or in a summary, and translates its text.
 */
package referentiel.donnee.contenueElement;

import gestionCSV.LigneCSV;

import java.util.UUID;

import referentiel.donnee.ElementIdentifiable;

import traduction.Langue;

public abstract class ContenuElement extends ElementIdentifiable {

	public ContenuElement() {
		super(UUID.randomUUID());
	}

	public ContenuElement(UUID identifiantUnique) {
		super(identifiantUnique);
	}

	public abstract LigneCSV toLigneCSV();

	public abstract String toHtml(boolean articleBlog);

	public abstract String toHtmlResume();

	public abstract int getTotalWordsTraduire();

	public abstract void traduire(Langue LangueDestination) throws Exception;
}
