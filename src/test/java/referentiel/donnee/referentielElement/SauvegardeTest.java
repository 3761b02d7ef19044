/*
 * Each test points the save and generation folders at its own temporary folder. The tests check
 * that an Odt written to a CSV line and read back keeps its path, dates, flags, category and
 * per-language content. They also check that the table-cell accessors setValueAt and
 * getValeurColoneSpecifique work by column index, and that doublon tells documents apart by their
 * path. A last check covers how LigneCSV treats a separator inside a field.
 */
package referentiel.donnee.referentielElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gestionCSV.LigneCSV;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import referentiel.donnee.DateCSV;

import traduction.Langue;

class SauvegardeTest {
	@TempDir
	Path dossier;

	@BeforeEach
	void pointeLesDossiers() {
		// Set again before every test, so that no test sees files saved by another.
		System.setProperty("dossier.sauvegarde", dossier.resolve("sauvegarde").toString());
		System.setProperty("dossier.generation", dossier.resolve("blog").toString());
	}

	@Test
	void sauvegardeEtRelitUnArticle() throws Exception {
		Odt odt = new Odt(OdtTest.potager(), true);
		// The category is read from a CSV line of identifier and name, and its toString gives back
		// the name, as checked after rereading.
		odt.setCategorieArticle(new Categorie(new LigneCSV("7b1c3d4e-0000-4000-8000-000000000001;Jardin")));
		odt.setAdecoupe(true);
		odt.setVisible(false);
		String ligne = odt.toLigneCSV().toString();
		UUID couverture = odt.getContenue(Langue.Français).getImagecouverture().getIdentifiantUnique();
		// At this point a copy of the cover is present under the save folder, in the document's
		// English subfolder, named with the cover's UUID and a .png extension.
		assertTrue(Files.exists(dossier.resolve("sauvegarde/potager/en/0000000000_" + couverture + ".png")));

		// Rebuilding from the line and writing it back partially must give exactly the same text.
		// Dates are compared through DateCSV rather than directly.
		Odt relu = new Odt(new LigneCSV(ligne));
		assertEquals(ligne, relu.toLigneCSVPartiel().toString());
		assertEquals(odt.getpathOdt(), relu.getpathOdt());
		assertEquals(new DateCSV(odt.getDateDernierePublication()), new DateCSV(relu.getDateDernierePublication()));
		assertEquals(new DateCSV(odt.getDateDerniereModifOdt()), new DateCSV(relu.getDateDerniereModifOdt()));
		assertFalse(relu.isTraduit());
		assertTrue(relu.isAdecoupe());
		assertFalse(relu.isVisible());
		assertEquals("Jardin", relu.getCategorieArticle().toString());
		// Titles, table of contents, résumé, saved HTML and the second chapter must match for
		// every language.
		for (Langue langue : Langue.values()) {
			assertEquals(odt.getTitre(langue), relu.getTitre(langue));
			assertEquals(odt.getContenue(langue).getTexte().getSommaire(), relu.getContenue(langue).getTexte().getSommaire());
			assertEquals(odt.getResumeHtml(langue), relu.getResumeHtml(langue));
			assertEquals(odt.toHtmlSave(odt.getPathDossierAbsoluHtmhl(langue), langue).toString(),
					relu.toHtmlSave(relu.getPathDossierAbsoluHtmhl(langue), langue).toString());
			assertEquals(odt.toHtml(langue).get(1).getContenu().toString(), relu.toHtml(langue).get(1).getContenu().toString());
		}
		assertEquals(List.of("identifiant", "path", "date Derniere Publication"), odt.getEnteteCSV().subList(0, 3));
	}

	@Test
	void editeLaLigneDeTable() throws Exception {
		Odt odt = new Odt();
		Date premiere = new SimpleDateFormat("dd/MM/yyyy").parse("25/12/2025");
		// Column 1 is the first-publication date, typed as dd/MM/yyyy. Text that cannot be read
		// this way, such as "le 26 décembre", leaves the earlier date in place.
		odt.setValueAt("25/12/2025", 1);
		assertEquals(premiere, odt.getValeurColoneSpecifique(1));
		assertEquals("25/12/2025", odt.getDateAfichablePremierePublication());
		odt.setValueAt("le 26 décembre", 1);
		assertEquals(premiere, odt.getDatePremierePublication());

		odt.setValueAt("Semis", 0);
		odt.setValueAt(true, 3);
		// Setting column 3 to true is read back as true, yet isTraduit stays false. Column 7 reads
		// as null.
		odt.setValueAt(new Date(0), 5);
		assertEquals("Semis", odt.getValeurColoneSpecifique(0));
		assertEquals(true, odt.getValeurColoneSpecifique(3));
		assertFalse(odt.isTraduit());
		assertNull(odt.getValeurColoneSpecifique(7));

		// The English article's title is edited separately, and that article is then no duplicate
		// of the French one.
		ArticleDeBlog article = odt.getContenue(Langue.Anglais);
		article.setValueAt("Sowing", 0);
		assertEquals("Sowing", article.getValeurColoneSpecifique(0));
		assertFalse(article.doublon(odt.getContenue(Langue.Français)));

		Odt autre = new Odt();
		// Two new documents count as duplicates; giving one of them a different path makes them
		// distinct.
		assertTrue(odt.doublon(autre));
		autre.setpathOdt(Paths.get("autre.odt"));
		assertFalse(odt.doublon(autre));
	}

	@Test
	void unSeparateurDansUnTexteDevientUnEspace() {
		// A ';' inside a field is replaced by a space on the way back in, so "Semis; récolte"
		// returns with two spaces. An empty field stays empty.
		ArrayList<String> champs = new ArrayList<String>(List.of("Semis; récolte", "", "fin"));
		LigneCSV relue = new LigneCSV(new LigneCSV(champs).toString());
		assertEquals(List.of("Semis  récolte", "", "fin"), relue);
	}
}
