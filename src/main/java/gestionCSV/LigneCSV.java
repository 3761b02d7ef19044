/*
 * One CSV row of text fields. The fields are joined on one line by ContenuElement.separateur; a
 * separator found inside a field is replaced by a space so that the text cannot split the field.
 * A line is split back into the same fields, empty fields included.
 */
package gestionCSV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import referentiel.donnee.contenueElement.ContenuElement;

public class LigneCSV extends ArrayList<String> {
	private static final long serialVersionUID = 3841551235216735391L;

	public LigneCSV(ArrayList<String> listString) {
		super(listString);
	}

	/**
	 * Splits one line written by toString back into its fields.
	 */
	public LigneCSV(String ligne) {
		super(Arrays.asList(ligne.split(Pattern.quote(Character.toString(ContenuElement.separateur)), -1)));
	}

	/**
	 * Returns the nombre fields that start at debut.
	 */
	public ArrayList<String> getListString(int debut, int nombre) {
		return new ArrayList<String>(subList(debut, debut + nombre));
	}

	/**
	 * Appends the fields of the other row after this row's fields.
	 */
	public void add(LigneCSV ligneCSV) {
		addAll(ligneCSV);
	}

	/**
	 * The row as one line of text, without line end.
	 */
	@Override
	public String toString() {
		String separateur = Character.toString(ContenuElement.separateur);
		StringBuilder ligne = new StringBuilder();
		for (int i = 0; i < size(); i++) {
			if (i > 0) {
				ligne.append(separateur);
			}
			ligne.append(get(i).replace(separateur, " "));
		}
		return ligne.toString();
	}
}
