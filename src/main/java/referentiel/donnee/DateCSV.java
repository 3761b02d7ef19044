/*
 * A date as the CSV stores it, to the second. Two dates are equal when their CSV text is equal.
 */
package referentiel.donnee;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCSV {
	private static final String format = "dd/MM/yyyy HH:mm:ss";
	private Date date;

	public DateCSV(Date date) {
		this.date = date;
	}

	/**
	 * Reads the text written by toString; ParseException when it is not in that form.
	 */
	public DateCSV(String texte) throws ParseException {
		this.date = new SimpleDateFormat(format).parse(texte);
	}

	public Date getDate() {
		return date;
	}

	@Override
	public String toString() {
		return new SimpleDateFormat(format).format(date);
	}

	@Override
	public boolean equals(Object autre) {
		return autre instanceof DateCSV && autre.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
