/*
 * An ordered list of elements with its own id: the body of an article, or its summary when resume
 * is true. It reads them from the .odt, saves them as one CSV file named after its id (a row per
 * element, its type first, and the images beside it), reads them back, renders them as HTML in one
 * piece or one chapter per level-1 title, and translates them.
 */
package referentiel.donnee.contenueElement;

import dossierOdt.StyleExtractor;

import gestionCSV.LigneCSV;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import referentiel.donnee.Chapitre;
import referentiel.donnee.ElementIdentifiable;

import traduction.Langue;

public class Section extends ElementIdentifiable {
	private static final String TEXT = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
	private static final String DRAW = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
	private static final String XLINK = "http://www.w3.org/1999/xlink";
	private boolean resume;
	private ArrayList<ContenuElement> elements = new ArrayList<ContenuElement>();

	public Section(boolean resume) {
		super(UUID.randomUUID());
		this.resume = resume;
	}

	/**
	 * Loads what save wrote in that folder for this id.
	 */
	public Section(UUID identifiantUnique, Path dossier, boolean resume) {
		super(identifiantUnique);
		this.resume = resume;
		try {
			for (String ligne : Files.readAllLines(getPathSave(dossier), StandardCharsets.UTF_8)) {
				LigneCSV ligneCSV = new LigneCSV(ligne);
				TypeContenu type = TypeContenu.valueOf(ligneCSV.get(0));
				elements.add(creerElement(type, new LigneCSV(ligneCSV.getListString(1, ligneCSV.size() - 1)), dossier));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A deep copy with the same id: translating the copy leaves the source as it was. Images,
	 * which are never changed, are shared.
	 */
	public Section(Section section) {
		super(section.getIdentifiantUnique());
		this.resume = section.resume;
		initialise(section, null);
	}

	private Path getPathSave(Path dossier) {
		return dossier.resolve(identifiantUnique + ".csv");
	}

	private static TypeContenu getTypeContenu(ContenuElement element) {
		if (element instanceof TitreContenuElement) {
			return TitreContenuElement.typeContenu;
		} else if (element instanceof ParagrapheContenuElement) {
			return ParagrapheContenuElement.typeContenu;
		}
		return ImageContenuElement.typeContenu;
	}

	/**
	 * An image row holds only its id: the picture is read from the folder.
	 */
	private static ContenuElement creerElement(TypeContenu type, LigneCSV ligneCSV, Path dossier) {
		switch (type) {
		case titre:
			return new TitreContenuElement(ligneCSV);
		case paragraphe:
			return new ParagrapheContenuElement(ligneCSV);
		default:
			return new ImageContenuElement(ImageContenuElement.prefixe + ligneCSV.get(0), dossier);
		}
	}

	/**
	 * Writes the section's file and its images into the folder, created if needed.
	 */
	public void save(Path dossier) {
		List<String> lignes = new ArrayList<String>();
		try {
			Files.createDirectories(dossier);
			for (ContenuElement element : elements) {
				if (element instanceof ImageContenuElement) {
					((ImageContenuElement) element).save(dossier);
				}
				LigneCSV ligneCSV = new LigneCSV(new ArrayList<String>(List.of(getTypeContenu(element).name())));
				ligneCSV.add(element.toLigneCSV());
				lignes.add(ligneCSV.toString());
			}
			Files.write(getPathSave(dossier), lignes, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void add(ContenuElement element) {
		elements.add(element);
	}

	/**
	 * One ODT element to elements: a text:p to a paragraph followed by the images it holds, a
	 * draw:image to an image read from the zip; any other element is walked for those it holds.
	 */
	public void traiterElement(Element element, StyleExtractor styleExtractor, ZipFile zipFile) {
		String name = element.getLocalName();
		if ("p".equals(name)) {
			StringBuilder texte = new StringBuilder();
			lireTexte(element, styleExtractor, texte);
			if (!texte.toString().isBlank()) {
				add(new ParagrapheContenuElement(texte.toString().trim()));
			}
			NodeList images = element.getElementsByTagNameNS(DRAW, "image");
			for (int i = 0; i < images.getLength(); i++) {
				traiterElement((Element) images.item(i), styleExtractor, zipFile);
			}
		} else if ("image".equals(name) && DRAW.equals(element.getNamespaceURI())) {
			add(new ImageContenuElement(Paths.get(element.getAttributeNS(XLINK, "href")), zipFile));
		} else {
			NodeList enfants = element.getChildNodes();
			for (int i = 0; i < enfants.getLength(); i++) {
				if (enfants.item(i).getNodeType() == Node.ELEMENT_NODE) {
					traiterElement((Element) enfants.item(i), styleExtractor, zipFile);
				}
			}
		}
	}

	/**
	 * Appends the text of a paragraph as HTML: bold and italic spans become strong and em, a line
	 * break a br, spaces and tabs a space; frames are left to traiterElement.
	 */
	private void lireTexte(Node noeud, StyleExtractor styleExtractor, StringBuilder html) {
		NodeList enfants = noeud.getChildNodes();
		for (int i = 0; i < enfants.getLength(); i++) {
			Node enfant = enfants.item(i);
			if (enfant.getNodeType() == Node.TEXT_NODE) {
				html.append(enfant.getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			} else if (enfant.getNodeType() == Node.ELEMENT_NODE) {
				String name = enfant.getLocalName();
				if ("s".equals(name) || "tab".equals(name)) {
					html.append(' ');
				} else if ("line-break".equals(name)) {
					html.append("<br>");
				} else if ("span".equals(name)) {
					String style = ((Element) enfant).getAttributeNS(TEXT, "style-name");
					boolean gras = styleExtractor.isGras(style);
					boolean italique = styleExtractor.isItalique(style);
					html.append(gras ? "<strong>" : "").append(italique ? "<em>" : "");
					lireTexte(enfant, styleExtractor, html);
					html.append(italique ? "</em>" : "").append(gras ? "</strong>" : "");
				} else if (!"frame".equals(name)) {
					lireTexte(enfant, styleExtractor, html);
				}
			}
		}
	}

	/**
	 * Images are saved into the article folder first, since their HTML references that copy.
	 */
	private String toHtmlElement(ContenuElement element, Path dossierArticle, boolean articleBlog) {
		if (element instanceof ImageContenuElement) {
			((ImageContenuElement) element).save(dossierArticle);
		}
		return resume ? element.toHtmlResume() : element.toHtml(articleBlog);
	}

	public String toHtml(Path dossierArticle, boolean articleBlog) {
		StringBuilder html = new StringBuilder();
		for (ContenuElement element : elements) {
			html.append(toHtmlElement(element, dossierArticle, articleBlog));
		}
		return html.toString();
	}

	/**
	 * One list item a title, linking to its anchor.
	 */
	public String getSommaire() {
		StringBuilder html = new StringBuilder();
		for (ContenuElement element : elements) {
			if (element instanceof TitreContenuElement) {
				TitreContenuElement titre = (TitreContenuElement) element;
				html.append("<li class=\"niveau").append(titre.getNumerotation().getNiveau()).append("\"><a href=\"#");
				html.append(titre.GetAncre()).append("\">").append(titre.getNumerotation()).append(" ");
				html.append(titre.getTexte()).append("</a></li>").append(newline);
			}
		}
		return html.toString();
	}

	/**
	 * A chapter per level-1 title, named after it, holding that title and what follows it up to
	 * the next level-1 title; what comes before the first one makes a chapter without a name.
	 */
	public ArrayList<Chapitre> toHtmlParchapitre(Path dossierArticle, boolean articleBlog) {
		ArrayList<Chapitre> retour = new ArrayList<Chapitre>();
		StringBuilder html = null;
		for (ContenuElement element : elements) {
			if (element instanceof TitreContenuElement
					&& ((TitreContenuElement) element).getNumerotation().getNiveau() == 1) {
				html = new StringBuilder();
				retour.add(new Chapitre(html, ((TitreContenuElement) element).getTexte()));
			} else if (html == null) {
				html = new StringBuilder();
				retour.add(new Chapitre(html, ""));
			}
			html.append(toHtmlElement(element, dossierArticle, articleBlog));
		}
		return retour;
	}

	public int getTotalWordsTraduire() {
		int retour = 0;
		for (ContenuElement element : elements) {
			retour += element.getTotalWordsTraduire();
		}
		return retour;
	}

	/**
	 * Element by element; the first failure is thrown and leaves the rest as it was.
	 */
	public void traduire(Langue LangueDestination) throws Exception {
		for (ContenuElement element : elements) {
			element.traduire(LangueDestination);
		}
	}

	/**
	 * Takes a copy of the source's elements and keeps its own id; the language changes nothing in
	 * the copy, which stays to be translated.
	 */
	public void initialise(Section section, Langue langue) {
		elements.clear();
		for (ContenuElement element : section.elements) {
			elements.add(element instanceof ImageContenuElement ? element
					: creerElement(getTypeContenu(element), element.toLigneCSV(), null));
		}
	}
}
