/*
 * The number of a heading, one number per level: 1.2 is the second heading of level 2 under the
 * first heading of level 1. Its CSV row starts with how many fields it takes, that field included.
 */
package referentiel.donnee.contenueElement;

import gestionCSV.LigneCSV;

import java.util.ArrayList;

public class Numerotation {
	private ArrayList<Integer> numeros = new ArrayList<Integer>();

	public Numerotation() {
	}

	public Numerotation(Numerotation numerotation) {
		this.numeros = new ArrayList<Integer>(numerotation.numeros);
	}

	public Numerotation(LigneCSV ligneCSV) {
		int nombre = Integer.parseInt(ligneCSV.get(0).trim());
		for (int i = 1; i < nombre; i++) {
			numeros.add(Integer.parseInt(ligneCSV.get(i).trim()));
		}
	}

	public LigneCSV toLigneCSV() {
		ArrayList<String> listString = new ArrayList<String>();
		listString.add(Integer.toString(numeros.size() + 1));
		for (Integer numero : numeros) {
			listString.add(numero.toString());
		}
		return new LigneCSV(listString);
	}

	/**
	 * Next number at that level: the deeper levels are dropped, a missing upper level counts 0.
	 */
	public void addAuNiveau(int niveau) {
		while (numeros.size() > niveau) {
			numeros.remove(numeros.size() - 1);
		}
		while (numeros.size() < niveau) {
			numeros.add(0);
		}
		numeros.set(niveau - 1, numeros.get(niveau - 1) + 1);
	}

	/**
	 * The heading level: 2 for an h2.
	 */
	public int getNiveau() {
		return numeros.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numeros.size(); i++) {
			sb.append(i > 0 ? "." : "").append(numeros.get(i));
		}
		return sb.toString();
	}

	/**
	 * An HTML id, one per number: titre-1-2 for 1.2.
	 */
	public String toAncre() {
		return "titre-" + toString().replace('.', '-');
	}
}
