/*
 * Starts the local ServeurTraduction once on a free port and sends translation requests to it
 * through the gpt.url property. That server answers each text prefixed with the language named in
 * the request, for example "[Anglais] Semer". One test checks that a translation fills the English
 * title, body, table of contents and résumé while leaving the French untouched. A second test
 * checks that a failed request leaves the article untranslated. A third checks the time and cost
 * estimates built from the French content.
 */
package referentiel.donnee.referentielElement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import referentiel.donnee.contenueElement.Numerotation;
import referentiel.donnee.contenueElement.ParagrapheContenuElement;
import referentiel.donnee.contenueElement.Section;
import referentiel.donnee.contenueElement.TitreContenuElement;

import traduction.Langue;
import traduction.ServeurTraduction;

class TraductionTest {
	static HttpServer serveur;
	static String adresse;

	@BeforeAll
	static void demarreLeServeur() throws Exception {
		// Port 0 lets the system choose a free port, which is then read back to build the address.
		serveur = ServeurTraduction.demarrer(0);
		adresse = "http://localhost:" + serveur.getAddress().getPort();
	}

	@AfterAll
	static void arreteLeServeur() {
		serveur.stop(0);
	}

	@BeforeEach
	void pointeLesDossiers(@TempDir Path dossier) {
		System.setProperty("dossier.generation", dossier.toString());
	}

	@Test
	void traduitLArticle() throws Exception {
		// Set inside each test because the failure test points the same property at unreachable
		// addresses.
		System.setProperty("gpt.url", adresse + "/v1/chat/completions");
		Odt odt = new Odt(OdtTest.potager(), true);
		odt.setAtraduire(true);
		odt.traduire(Langue.Français, Langue.Anglais);

		// The title goes through the server and then gets the language's marker after a space:
		// "[Anglais] Guide du jardin potager (automatically translated)".
		assertEquals("[Anglais] Guide du jardin potager " + Langue.Anglais.getMessageTraduit(), odt.getTitre(Langue.Anglais));
		assertEquals("Guide du jardin potager", odt.getTitre(Langue.Français));
		assertTrue(odt.isTraduit());
		// A successful translation marks the document as translated and clears its to-translate
		// flag.
		assertFalse(odt.isAtraduire());
		String anglais = odt.toHtml(Langue.Anglais).get(0).getContenu().toString();
		assertTrue(anglais.contains("<p>[Anglais] Le sol doit être <strong>meuble</strong> et <em>riche</em>.</p>"));
		// Table-of-contents entries keep the number and use the translated heading text.
		assertTrue(anglais.contains("<a href=\"#titre-2-1\">2.1 [Anglais] Arroser</a>"));
		assertTrue(anglais.contains("<p class=\"Resume\">[Anglais] Il donne aussi"));
		assertFalse(anglais.contains(Langue.Anglais.getMessageNonTraduit()));
		assertFalse(odt.toHtml(Langue.Français).get(0).getContenu().toString().contains("[Anglais]"));
	}

	@Test
	void unEchecLaisseLArticleNonTraduit() throws Exception {
		Odt odt = new Odt(OdtTest.potager(), true);
		odt.setAtraduire(true);
		// The unknown path gets a 404 from the server, and port 1 on localhost is expected to
		// refuse the connection. After each failure, the last-translation date stays at Date(0),
		// the to-translate flag stays set, and the English page still shows the "not translated"
		// message.
		for (String url : new String[] { adresse + "/absent", "http://localhost:1/v1/chat/completions" }) {
			System.setProperty("gpt.url", url);
			assertThrows(Exception.class, () -> odt.traduire(Langue.Français, Langue.Anglais), url);
			assertEquals(new Date(0), odt.getDateDerniereTraduction());
			assertTrue(odt.isAtraduire());
			assertTrue(odt.toHtml(Langue.Anglais).get(0).getContenu().toString().contains(Langue.Anglais.getMessageNonTraduit()));
		}
	}

	@Test
	void estimeLeTempsEtLeCout() {
		Section resume = new Section(true);
		resume.add(new ParagrapheContenuElement("un deux trois"));
		Section texte = new Section(false);
		Numerotation numerotation = new Numerotation();
		numerotation.addAuNiveau(1);
		texte.add(new TitreContenuElement("Semis", numerotation));
		texte.add(new ParagrapheContenuElement("mot <strong>gras</strong> ".repeat(747)));
		Odt odt = new Odt();
		// The estimates are computed from this French article, which reuses the cover of the
		// default content: the title, a three-word résumé, one heading and a paragraph made of 747
		// copies of a marked-up phrase.
		odt.setContenue(Langue.Français, new ArticleDeBlog("Mon potager", odt.getContenue(Langue.Français).getImagecouverture(), resume, texte));

		assertEquals("Temps estimé : 0h 04m 40s", odt.getMessageTempsTraductionEstime());
		// The expected cost is formatted with the default locale, so its decimal separator follows
		// that locale.
		assertEquals(String.format("Coût estimé : %.4f $", 0.05), odt.getMessageCoutTraductionEstime());
	}
}
