/*
 * The common row of a referential, a table of elements saved as CSV rows. Field 0 of a row is the
 * element's id; each subclass appends its own fields after it and its own labels to enteteCSV. Each
 * subclass hands in the name, type and editability of its table columns; nothing reads them yet.
 */
package referentiel.donnee.referentielElement;

import gestionCSV.LigneCSV;

import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import referentiel.donnee.DateCSV;
import referentiel.donnee.ElementIdentifiable;

public abstract class ReferentialElement extends ElementIdentifiable {
	protected ArrayList<String> listString = new ArrayList<String>();
	protected ArrayList<String> enteteCSV = new ArrayList<String>();

	public ReferentialElement(int nbColonnes, String[] columnName, Class<?>[] columnClass, boolean[] colonneEditable) {
		super(UUID.randomUUID());
		enteteCSV.add("identifiant");
	}

	/**
	 * Keeps the row's fields in listString and takes the id from field 0.
	 */
	public ReferentialElement(LigneCSV ligneCSV, int nbColonnes, String[] columnName, Class<?>[] columnClass,
			boolean[] colonneEditable) {
		this(nbColonnes, columnName, columnClass, colonneEditable);
		this.listString = new ArrayList<String>(ligneCSV);
		this.identifiantUnique = UUID.fromString(listString.get(0).trim());
	}

	public abstract ArrayList<String> getEnteteCSV();

	public abstract Object getValeurColoneSpecifique(int columnIndex);

	/**
	 * Common part of a table edit, called first by each subclass; no column is common to all rows.
	 */
	public void setValueAt(Object newValue, int columnIndex) {
	}

	/**
	 * Empties listString and puts the id at index 0, before a subclass appends its fields.
	 */
	protected void majListString() {
		listString.clear();
		listString.add(identifiantUnique.toString());
	}

	protected LigneCSV lireListString(int debut, int nombre) {
		return new LigneCSV(new ArrayList<String>(listString.subList(debut, debut + nombre)));
	}

	protected String convertirDateEnString(Date date) {
		return new DateCSV(date).toString();
	}

	/**
	 * A text that is not a CSV date gives an unchecked exception naming it.
	 */
	protected Date convertirStringEnDate(String texte) {
		try {
			return new DateCSV(texte).getDate();
		} catch (ParseException e) {
			throw new IllegalArgumentException(texte, e);
		}
	}

	protected String convertirBooleanEnString(boolean valeur) {
		return Boolean.toString(valeur);
	}

	protected boolean convertirStringenBoolean(String texte) {
		return Boolean.parseBoolean(texte.trim());
	}

	protected String getNameSansExtension(Path path) {
		String name = path.getFileName().toString();
		int point = name.lastIndexOf('.');
		return point > 0 ? name.substring(0, point) : name;
	}

	/**
	 * Day/month/year, the form that Odt.setValueAt parses.
	 */
	protected String getDateAfichable(Date date) {
		return new SimpleDateFormat("dd/MM/yyyy").format(date);
	}
}
