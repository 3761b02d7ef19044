/*
 * Reads the test resource potager.odt, an ODT zip archive, into a French ArticleDeBlog and checks
 * its title, cover picture, résumé paragraphs, heading-based table of contents and body HTML. A
 * false second constructor argument keeps the title and headings but gives an empty résumé. A
 * minimal archive built by hand checks that a document with no picture still yields a saved cover
 * file.
 */
package referentiel.donnee.referentielElement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import traduction.Langue;

class OdtTest {
	/**
	 * Shared with HtmlTest. There is one li per heading, with class niveau followed by the heading
	 * level and an href to the anchor built from its numbering, such as 2.1 → #titre-2-1.
	 */
	static final String sommairePotager = "<li class=\"niveau1\"><a href=\"#titre-1\">1 Préparer le sol</a></li>\n"
			+ "<li class=\"niveau2\"><a href=\"#titre-1-1\">1.1 Bêcher</a></li>\n"
			+ "<li class=\"niveau2\"><a href=\"#titre-1-2\">1.2 Amender</a></li>\n"
			+ "<li class=\"niveau1\"><a href=\"#titre-2\">2 Semer</a></li>\n"
			+ "<li class=\"niveau2\"><a href=\"#titre-2-1\">2.1 Arroser</a></li>\n";

	static Path potager() throws Exception {
		return Paths.get(OdtTest.class.getResource("/potager.odt").toURI());
	}

	@Test
	void importeUnArticleDeBlog(@TempDir Path dossier) throws Exception {
		Odt odt = new Odt(potager(), true);
		ArticleDeBlog fr = odt.getContenue(Langue.Français);

		assertEquals("Guide du jardin potager", fr.getTitre());
		try (ZipFile zip = new ZipFile(potager().toFile())) {
			// The saved cover must match, byte for byte, the picture stored inside the same
			// archive.
			byte[] couverture = zip.getInputStream(zip.getEntry("Pictures/100000000000003C000000288F63EFDB4DC32C58.png")).readAllBytes();
			assertArrayEquals(couverture, Files.readAllBytes(fr.getImagecouverture().save(dossier)));
		}
		assertEquals("<p class=\"Resume\">Ce guide explique comment <strong>préparer la terre</strong> au printemps.</p>\n"
				+ "<p class=\"Resume\">Il donne aussi un calendrier des semis.</p>\n", fr.getResume().toHtml(dossier, true));
		assertEquals(sommairePotager, fr.getTexte().getSommaire());
		String texte = fr.getTexte().toHtml(dossier, true);
		// The body starts with a line break and then the first level-1 heading, which gets an h1
		// with its number in a span.
		assertTrue(texte.startsWith("\n<h1 id=\"titre-1\"><span>1</span>Préparer le sol</h1>"));
		assertTrue(texte.contains("<p>Le sol doit être <strong>meuble</strong> et <em>riche</em>.</p>"));
		// A picture in the text becomes a div of class image directly after the paragraph that
		// precedes it.
		assertTrue(texte.contains("<p>Ajoutez du compost mûr.</p>\n<div class=\"image\"><img"));
		assertTrue(texte.contains("<p>Radis</p>\n<p>Carottes</p>"));
		assertFalse(texte.contains("Table des matières"));

		// Before any translation, the English content repeats the French title, résumé and body
		// exactly.
		ArticleDeBlog en = odt.getContenue(Langue.Anglais);
		assertEquals(fr.getTitre(), en.getTitre());
		assertEquals(fr.getResume().toHtml(dossier, true), en.getResume().toHtml(dossier, true));
		assertEquals(texte, en.getTexte().toHtml(dossier, true));
	}

	@Test
	void importeUnDocumentQuiNestPasUnArticleDeBlog(@TempDir Path dossier) throws Exception {
		// With false, the résumé renders as an empty string, while the title and table of contents
		// are read as before.
		ArticleDeBlog fr = new Odt(potager(), false).getContenue(Langue.Français);
		assertEquals("Guide du jardin potager", fr.getTitre());
		assertEquals("", fr.getResume().toHtml(dossier, true));
		assertEquals(sommairePotager, fr.getTexte().getSommaire());
	}

	@Test
	void importeUnArticleDeBlogSansImage(@TempDir Path dossier) throws Exception {
		Path odt = dossier.resolve("sans-image.odt");
		// The archive holds only content.xml: one Title-style paragraph, one level-1 heading and
		// one paragraph, with no Pictures folder.
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(odt))) {
			zip.putNextEntry(new ZipEntry("content.xml"));
			zip.write(("<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
					+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
					+ "<text:p text:style-name=\"Title\">Sans image</text:p><text:h text:outline-level=\"1\">Semer</text:h>"
					+ "<text:p>Radis</text:p></office:text></office:body></office:document-content>").getBytes("UTF-8"));
		}
		ArticleDeBlog fr = new Odt(odt, true).getContenue(Langue.Français);
		assertEquals("Sans image", fr.getTitre());
		// Even with no picture in the document, saving the cover still writes a file.
		assertTrue(Files.exists(fr.getImagecouverture().save(dossier)));
		// The whole body is a single heading followed by one paragraph, each on its own line.
		assertEquals("\n<h1 id=\"titre-1\"><span>1</span>Semer</h1>\n<p>Radis</p>\n", fr.getTexte().toHtml(dossier, true));
	}
}
