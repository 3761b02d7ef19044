/*
 * The type of a section element, written before its row in the section's file.
 */
package referentiel.donnee.contenueElement;

public enum TypeContenu {
	titre, paragraphe, image
}
