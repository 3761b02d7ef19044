/*
 * An article's category, a row of the category referential: its id and its name.
 */
package referentiel.donnee.referentielElement;

import gestionCSV.LigneCSV;

import java.util.ArrayList;

public class Categorie extends ReferentialElement {
	private String nom = "";
	private static final String[] ColumnName = { "nom" };
	private static final Class<?>[] ColumnClass = { String.class };
	private static final boolean[] ColonneEditable = { true };

	public Categorie() {
		super(ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		enteteCSV.add("nom");
	}

	/**
	 * Field 0 is the id and field 1 the name.
	 */
	public Categorie(LigneCSV ligneCSV) {
		super(ligneCSV, ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		enteteCSV.add("nom");
		this.nom = listString.get(1);
	}

	public LigneCSV toLigneCSV() {
		majListString();
		listString.add(nom);
		return new LigneCSV(listString);
	}

	@Override
	public ArrayList<String> getEnteteCSV() {
		return enteteCSV;
	}

	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		return columnIndex == 0 ? nom : null;
	}

	@Override
	public String toString() {
		return nom;
	}
}
