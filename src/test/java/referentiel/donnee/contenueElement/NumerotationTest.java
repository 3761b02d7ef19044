/*
 * Checks that heading numbers count correctly when each new numbering is copied from the previous
 * one and advanced at a given level, and that a numbered title survives being written to a CSV
 * line and read back.
 */
package referentiel.donnee.contenueElement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gestionCSV.LigneCSV;

import org.junit.jupiter.api.Test;

class NumerotationTest {

	@Test
	void numeroteParNiveauEtRepartADesNiveauxPlusProfonds() {
		Numerotation numerotation = new Numerotation();
		StringBuilder suite = new StringBuilder();
		for (int niveau : new int[] { 1, 2, 2, 1, 2, 3, 1, 3 }) {
			// Each numbering starts as a copy of the previous one, so addAuNiveau carries on the
			// count: after 1.2, level 1 gives 2, and the next level 2 gives 2.1.
			numerotation = new Numerotation(numerotation);
			numerotation.addAuNiveau(niveau);
			suite.append(numerotation).append(' ');
		}
		// Going from 3 straight to level 3 keeps a 0 for the skipped level 2, which gives 3.0.1.
		assertEquals("1 1.1 1.2 2 2.1 2.1.1 3 3.0.1 ", suite.toString());
		assertEquals(3, numerotation.getNiveau());
		assertEquals("titre-3-0-1", numerotation.toAncre());

		TitreContenuElement titre = new TitreContenuElement("Semer", numerotation);
		TitreContenuElement relu = new TitreContenuElement(new LigneCSV(titre.toLigneCSV().toString()));
		assertEquals("3.0.1", relu.getNumerotation().toString());
		assertEquals(titre.toHtml(true), relu.toHtml(true));
	}
}
