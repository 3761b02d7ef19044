/*
 * Renders the sample potager document to HTML pages for each language under a temporary generation
 * folder. The French page holds the cover, the table of contents, numbered headings and the
 * résumé. Before any translation, the English page shows the language's "not translated" message.
 * With adecoupe set, the output becomes one chapter per level-1 heading.
 */
package referentiel.donnee.referentielElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import referentiel.donnee.Chapitre;

import traduction.Langue;

class HtmlTest {

	@Test
	void rendLesPagesDeChaqueLangue(@TempDir Path dossier) throws Exception {
		// Set before the Odt is built and rendered, so that the cover file lands in the temporary
		// folder, as checked below.
		System.setProperty("dossier.generation", dossier.toString());
		Odt odt = new Odt(OdtTest.potager(), true);
		String srcCouverture = "src=\"/" + odt.getPathImageCouvertureHtmhl(Langue.Français) + "\"";
		assertTrue(srcCouverture.startsWith("src=\"/fr/potager/0000000000_"));

		ArrayList<Chapitre> page = odt.toHtml(Langue.Français);
		assertEquals(1, page.size());
		assertEquals("Guide du jardin potager", page.get(0).getNameChapter());
		String html = page.get(0).getContenu().toString();
		assertTrue(html.contains(srcCouverture));
		assertTrue(Files.exists(dossier.resolve(odt.getPathImageCouvertureHtmhl(Langue.Français))));
		assertTrue(html.contains(OdtTest.sommairePotager));
		assertTrue(html.contains("<h2 id=\"titre-2-1\"><span>2.1</span>Arroser</h2>"));
		assertTrue(html.contains(odt.getResumeHtml(Langue.Français)));
		// Splitting on the image prefix gives 3 pieces only when exactly two images occur: the
		// cover and the picture in the text.
		assertEquals(3, html.split("src=\"/fr/potager/0000000000_").length, "la couverture et l'image du texte");

		String nonTraduit = odt.toHtml(Langue.Anglais).get(0).getContenu().toString();
		assertTrue(nonTraduit.contains(Langue.Anglais.getMessageNonTraduit()));
		assertTrue(nonTraduit.contains("src=\"/" + odt.getPathImageCouvertureHtmhl(Langue.Anglais) + "\""));
		// The untranslated English page carries the cover and the message but none of the French
		// heading anchors.
		assertFalse(nonTraduit.contains("titre-1"));

		// After this switch, toHtml returns one chapter per level-1 heading. "Semer" keeps its
		// number 2 and its anchor titre-2, holds no titre-1 content, and still shows the cover.
		odt.setAdecoupe(true);
		ArrayList<Chapitre> chapitres = odt.toHtml(Langue.Français);
		assertEquals("Préparer le sol", chapitres.get(0).getNameChapter());
		assertEquals("Semer", chapitres.get(1).getNameChapter());
		String semer = chapitres.get(1).getContenu().toString();
		assertTrue(semer.contains("<h1 id=\"titre-2\"><span>2</span>Semer</h1>"));
		assertFalse(semer.contains("titre-1"));
		assertTrue(semer.contains(srcCouverture));

		ArrayList<Chapitre> chapitresNonTraduits = odt.toHtml(Langue.Anglais);
		assertEquals(2, chapitresNonTraduits.size());
		assertEquals("Semer", chapitresNonTraduits.get(1).getNameChapter());
		assertTrue(chapitresNonTraduits.get(1).getContenu().toString().contains(Langue.Anglais.getMessageNonTraduit()));
		// The English page path is relative: language folder, then document folder, then
		// page0.html.
		assertEquals(Paths.get("en", "potager", "page0.html"), odt.getPathRelatifHtmhl(Langue.Anglais));
	}
}
