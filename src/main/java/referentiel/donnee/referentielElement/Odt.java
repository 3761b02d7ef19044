/*
 * Models one ODT document as an editable row of the referential, holding its publication and
 * translation state plus one ArticleDeBlog per language, stored at the Langue ordinal. The
 * file-reading constructor opens the ODT as a zip and parses content.xml. It fills only the French
 * article from it: title, and for blog articles also the cover image and summary, then the body.
 * Every other language is then initialised from the French one. The CSV constructor and the two
 * toLigneCSV methods must use the same column order. The table accessors, HTML generation and
 * translation all reach the per-language content through getContenue.
 */
package referentiel.donnee.referentielElement;

import dossierOdt.StyleExtractor;

import gestionCSV.LigneCSV;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import referentiel.donnee.Chapitre;
import referentiel.donnee.DateCSV;
import referentiel.donnee.contenueElement.ImageContenuElement;
import referentiel.donnee.contenueElement.Numerotation;
import referentiel.donnee.contenueElement.Section;
import referentiel.donnee.contenueElement.TitreContenuElement;

import traduction.Langue;

public class Odt extends ReferentialElement {
	/**
	 * Default path used until a constructor or setpathOdt replaces it; every constructor that sets
	 * pathOdt also recomputes pathDossierSaveArticle.
	 */
	private Path pathOdt = Paths.get("vide.odt");
	private Date dateDernierePublication = new Date();
	private Date dateDerniereModifOdt = new Date();
	private Date datePremierePublication = new Date();
	/**
	 * The epoch value means never translated: isTraduit compares against it, and only traduire
	 * replaces it with the current time.
	 */
	private Date dateDerniereTraduction = new Date(0);
	private boolean aTraduire = false;
	private boolean aDecoupe = false;
	private boolean visible = true;
	private Categorie categorie = new Categorie();
	private boolean articleDeBlog = true;
	/**
	 * Holds one entry per Langue value, indexed by Langue ordinal; getContenue and setContenue
	 * rely on this size and order.
	 */
	private ArrayList<ArticleDeBlog> contenueParLangue = new ArrayList<ArticleDeBlog>();
	/**
	 * Evaluated with the default pathOdt during field initialisation, which is why each
	 * constructor resolves this folder again after assigning the real path.
	 */
	private Path pathDossierSaveArticle = parametre.getPathDossierSaveArticleDeBLOG().resolve(getNameSansExentionOdt());

	/**
	 * ColumnName, ColumnClass and ColonneEditable are parallel arrays indexed by table column, so
	 * the same index selects a column's label, type and editability.
	 */
	private static final String[] ColumnName = { "titre", "date Publication", "Categorie", "A traduire",
			"decoupe en plusieur page Html", "date Derniere Traduction", "visible" };
	private static final Class<?>[] ColumnClass = { String.class, Date.class, Categorie.class, Boolean.class,
			Boolean.class, Date.class, Boolean.class };

	private static final boolean[] ColonneEditable = { false, true, true, true, true, false, true };

	/**
	 * Fills the list with one article per language before calling getContenue, because get by
	 * ordinal would fail on an empty list.
	 */
	public Odt() {
		super(ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		MajEnteteParticulier();
		for (int i = 0; i < Langue.values().length; i++) {
			contenueParLangue.add(new ArticleDeBlog());
		}
		for (Langue langue : Langue.values()) {
			if (!langue.equals(Langue.Français)) {
				getContenue(langue).initialise(getContenue(Langue.Français), langue);
			}
		}
	}

	/**
	 * The supplied list is used as is, so it must already hold one article per Langue in ordinal
	 * order.
	 */
	public Odt(Path pathOdt, Date dateDernierePublication, Date dateDerniereModifOdt, Date datePremierePublication,
			boolean aTraduire, boolean aDecoupe, Date dateDerniereTraduction, Categorie categorieArticle,
			ArrayList<ArticleDeBlog> contenueParLangue, boolean visible) {
		super(ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		MajEnteteParticulier();
		this.pathOdt = pathOdt;
		this.pathDossierSaveArticle = parametre.getPathDossierSaveArticleDeBLOG().resolve(getNameSansExentionOdt());
		this.dateDernierePublication = dateDernierePublication;
		this.dateDerniereModifOdt = dateDerniereModifOdt;
		this.datePremierePublication = datePremierePublication;
		this.aTraduire = aTraduire;
		this.aDecoupe = aDecoupe;
		this.dateDerniereTraduction = dateDerniereTraduction;
		this.categorie = categorieArticle;
		this.contenueParLangue = contenueParLangue;
		this.visible = visible;
	}

	public Odt(Path pathOdt, boolean articleDeBlog) {
		super(ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		this.articleDeBlog = articleDeBlog;
		MajEnteteParticulier();
		this.pathOdt = pathOdt;
		this.pathDossierSaveArticle = parametre.getPathDossierSaveArticleDeBLOG().resolve(getNameSansExentionOdt());
		// File.lastModified returns 0 for a missing file, so the modification date then falls back
		// to the epoch.
		File fichier = new File(pathOdt.toString());
		this.dateDerniereModifOdt = new Date(fichier.lastModified());

		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(pathOdt.toString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		XPath xpath = obtenirXPath();
		Document doc = obtenirContentXml(zipFile);
		StyleExtractor styleExtractor = null;
		try {
			styleExtractor = new StyleExtractor(doc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.contenueParLangue = new ArrayList<ArticleDeBlog>();
		for (int i = 0; i < Langue.values().length; i++) {
			contenueParLangue.add(new ArticleDeBlog());
		}
		// Blog articles also read a cover image and a summary; other documents keep only the title
		// and the body text.
		if (articleDeBlog) {
			String titre = lireTitre(doc, xpath);
			ImageContenuElement imagecouverture = lireImageCouverture(zipFile, doc);
			Section resume = lireResume(doc, xpath, styleExtractor, zipFile);
			Section texte = lireTextes(doc, xpath, styleExtractor, zipFile);
			setContenue(Langue.Français, new ArticleDeBlog(titre, imagecouverture, resume, texte));
		} else {
			String titre = lireTitre(doc, xpath);
			Section texte = lireTextes(doc, xpath, styleExtractor, zipFile);
			setContenue(Langue.Français, new ArticleDeBlog(titre, texte));
		}

		for (Langue langue : Langue.values()) {
			if (!langue.equals(Langue.Français)) {
				getContenue(langue).initialise(getContenue(Langue.Français), langue);
			}
		}
		try {
			zipFile.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The loop keeps the href of the last image that has one, then the first image's href
	 * overrides it whenever it is non-empty. A later image is therefore used only when the first
	 * image has no href.
	 */
	private ImageContenuElement lireImageCouverture(ZipFile zipFile, Document doc) {
		String cheminCouverture = "";
		NodeList images = doc.getElementsByTagNameNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "image");
		for (int i = 0; i < images.getLength(); i++) {
			Element image = (Element) images.item(i);
			String href = image.getAttributeNS("http://www.w3.org/1999/xlink", "href");
			if (href != null && !href.isEmpty()) {
				cheminCouverture = href;
			}
		}
		// la première image du document sert de couverture ; sans image, une image vide
		if (images.getLength() == 0) {
			return new ImageContenuElement(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
		}
		Element image = (Element) images.item(0);
		String href = image.getAttributeNS("http://www.w3.org/1999/xlink", "href");
		if (href != null && !href.isEmpty()) {
			cheminCouverture = href;
		}
		return new ImageContenuElement(Paths.get(cheminCouverture), zipFile);
	}

	/**
	 * Maps only the text, draw, xlink and office prefixes used by the expressions in this class;
	 * reverse lookups throw because only prefix-to-URI resolution is provided.
	 */
	private XPath obtenirXPath() {
		XPathFactory xpathFactory = XPathFactory.newInstance();
		XPath xpath = xpathFactory.newXPath();
		xpath.setNamespaceContext(new NamespaceContext() {
			@Override
			public String getNamespaceURI(String prefix) {
				if ("text".equals(prefix)) {
					return "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
				} else if ("draw".equals(prefix)) {
					return "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
				} else if ("xlink".equals(prefix)) {
					return "http://www.w3.org/1999/xlink";
				} else if ("office".equals(prefix)) {
					return "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
				}
				return "";
			}

			@Override
			public String getPrefix(String namespaceURI) {
				throw new UnsupportedOperationException();
			}

			@Override
			public Iterator<String> getPrefixes(String namespaceURI) {
				throw new UnsupportedOperationException();
			}
		});
		return xpath;
	}

	/**
	 * Returns null when the entry cannot be read or parsed, after printing the exception.
	 * Namespace awareness is required for getElementsByTagNameNS, getLocalName and getPrefix used
	 * by the readers.
	 */
	private Document obtenirContentXml(ZipFile zipFile) {
		Document content = null;
		try {
			ZipEntry contentEntry = zipFile.getEntry("content.xml");
			InputStream contentStream = zipFile.getInputStream(contentEntry);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			// With this feature, a content.xml that declares a DOCTYPE fails to parse instead of
			// being loaded.
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbFactory.setXIncludeAware(false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			content = dBuilder.parse(contentStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Returns the trimmed text of the first paragraph styled Titre or Title, or styled with the
	 * automatic style derived from Title. It returns the initial value when no paragraph matches.
	 */
	private String lireTitre(Document doc, XPath xpath) {
		String retour = "";
		String StyleRecherche = "Title";
		String styleNameTitre = "";
		NodeList styleList = doc.getElementsByTagNameNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "style");

		// style automatique dérivé du style "Title"
		for (int i = 0; i < styleList.getLength(); i++) {
			Element styleElement = (Element) styleList.item(i);
			// Attributes are read by their qualified name, so this matches only when the file uses
			// the style prefix. If several automatic styles derive from Title, the last one found
			// is kept.
			if (StyleRecherche.equals(styleElement.getAttribute("style:parent-style-name"))) {
				styleNameTitre = styleElement.getAttribute("style:name");
			}
		}

		String styleTitrePrincipale = "//text:p[@text:style-name='Titre' or @text:style-name='Title' or @text:style-name='"
				+ styleNameTitre + "']";

		NodeList titreNodes = null;
		Element mainTitle = null;

		try {
			titreNodes = (NodeList) xpath.evaluate(styleTitrePrincipale, doc, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		if (titreNodes.getLength() > 0) {
			mainTitle = (Element) titreNodes.item(0);
		}
		if (mainTitle != null) {
			retour = mainTitle.getTextContent().trim();
		}

		return retour;
	}

	/**
	 * Walks only the direct children of office:text, so content nested deeper is handled through
	 * traiterElement on its top-level ancestor.
	 */
	private Section lireResume(Document doc, XPath xpath, StyleExtractor styleExtractor, ZipFile zipFile) {
		Section retour = new Section(true);
		Element element = null;
		String name;
		String prefix;
		try {
			element = (Element) xpath.evaluate("//office:text", doc, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		NodeList elements = element.getChildNodes();

		// le résumé se situe entre le cadre de l'image et la table des matières
		boolean isResume = false;
		boolean isSommaire = false;
		Element el;

		for (int i = 0; i < elements.getLength(); i++) {
			// Once the table of contents is reached, isSommaire stays true and every later child
			// is skipped.
			if (!isSommaire) {
				Node node = elements.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					el = (Element) node;
					name = el.getLocalName();
					prefix = el.getPrefix();
					// Tested before processing so the table of contents itself is never added.
					// Prefix and local name are compared as written in the file, not by namespace
					// URI.
					if (name.equals("table-of-content") && prefix.equals("text")) {
						isResume = false;
						isSommaire = true;
					}
					if (isResume) {
						retour.traiterElement(el, styleExtractor, zipFile);
					}
					// Tested after processing, so the frame, or the element containing a frame, is
					// not part of the summary. Example: children p(with frame), p a, p b, toc, p c
					// give a summary of a and b.
					if ("frame".equals(name) && "draw".equals(prefix)) {
						isResume = true;
					}

					NodeList children = el.getChildNodes();

					for (int j = 0; j < children.getLength(); j++) {
						Node child = children.item(j);
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							Element elementchild = (Element) child;
							String localNameChild = elementchild.getLocalName();
							String prefixChild = elementchild.getPrefix();
							if ("frame".equals(localNameChild) && "draw".equals(prefixChild)) {
								isResume = true;
							}
						}
					}
				}
			}
		}
		return retour;
	}

	/**
	 * getElementsByTagNameNS with wildcards on the root returns every descendant element in
	 * document order, so headings at any depth are seen.
	 */
	private Section lireTextes(Document doc, XPath xpath, StyleExtractor styleExtractor, ZipFile zipFile) {
		Section retour = new Section(false);
		Element el;
		Node node;
		NodeList elements;
		elements = doc.getDocumentElement().getElementsByTagNameNS("*", "*");
		String currentTitre = "";
		Numerotation numerotationEC = new Numerotation();
		TitreContenuElement titre = new TitreContenuElement(currentTitre);

		// le texte commence au premier titre de niveau 1
		boolean apresSommaire = false;
		for (int i = 0; i < elements.getLength(); i++) {
			node = elements.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				el = (Element) node;
					// Everything before the first level-1 heading is ignored, which keeps the
					// cover, summary and table of contents out of the body.
					if ("h".equals(el.getLocalName()) && "1".equals(el.getAttribute("text:outline-level"))) {
						apresSommaire = true;
					}
					if (apresSommaire) {
						// Any element named h is matched by local name only. Each heading after
						// the start needs a numeric outline-level, since it is parsed with
						// Integer.parseInt.
						if ("h".equals(el.getLocalName())) {
							currentTitre = el.getTextContent().trim();
							String niveauStr = el.getAttribute("text:outline-level");
							int niveau = Integer.parseInt(niveauStr);
							// Each title receives a distinct Numerotation instance built from the
							// previous one before its level is added, so earlier titles are not
							// handed the later instance.
							numerotationEC = new Numerotation(numerotationEC);
							numerotationEC.addAuNiveau(niveau);
							titre = new TitreContenuElement(currentTitre,numerotationEC);
							retour.add(titre);
						} else if (estRacine(node)) {
							retour.traiterElement(el, styleExtractor, zipFile);
						}
					}
			}
		}
		return retour;
	}


	/**
	 * True only when the parent is the office:text element, recognised by its prefix and local
	 * name as written.
	 */
	private boolean estRacine(Node node) {
		Node parent = node.getParentNode();

		if(parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
			if("text".equals(parent.getLocalName()) && "office".equals(parent.getPrefix())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads fields at fixed indexes: path at 1, dates and flags from 2 to 8, then the category in
	 * two fields at 9 and 10.
	 */
	public Odt(LigneCSV LigneCSVAconvertir) {
		super(LigneCSVAconvertir, ColumnName.length, ColumnName, ColumnClass, ColonneEditable);
		MajEnteteParticulier();
		this.pathOdt = Paths.get(listString.get(1));
		this.pathDossierSaveArticle = parametre.getPathDossierSaveArticleDeBLOG().resolve(getNameSansExentionOdt());
		this.dateDernierePublication = convertirStringEnDate(listString.get(2));
		this.dateDerniereModifOdt = convertirStringEnDate(listString.get(3));
		this.datePremierePublication = convertirStringEnDate(listString.get(4));
		this.aTraduire = convertirStringenBoolean(listString.get(5));
		this.aDecoupe = convertirStringenBoolean(listString.get(6));
		this.dateDerniereTraduction = convertirStringEnDate(listString.get(7));
		this.visible = convertirStringenBoolean(listString.get(8));
		int posDebCategorie = 9;
		this.categorie = new Categorie(lireListString(posDebCategorie, 2));

		this.contenueParLangue = new ArrayList<ArticleDeBlog>();
		// Each language then takes five fields in Langue order, so the first starts at 11 and the
		// second at 16. Its save folder is pathDossierSaveArticle resolved with the language
		// indicator, which is why that folder is computed above first.
		int posDebContenue = posDebCategorie + 2;
		for (Langue langue : Langue.values()) {
			LigneCSV ligneCSV = lireListString(posDebContenue, ArticleDeBlog.nbRubriqueSaveCSV);
			ArticleDeBlog article = new ArticleDeBlog(ligneCSV, pathDossierSaveArticle.resolve(langue.getIndicateur()));
			contenueParLangue.add(article);
			posDebContenue += ArticleDeBlog.nbRubriqueSaveCSV;
		}
	}

	/**
	 * Writes the same columns in the same order as the LigneCSV constructor reads them. Unlike
	 * toLigneCSV, each article is written through its partial form, without a save folder.
	 */
	public LigneCSV toLigneCSVPartiel() {
		super.majListString();
		listString.add(getpathOdt().toString());
		listString.add(convertirDateEnString(dateDernierePublication));
		listString.add(convertirDateEnString(dateDerniereModifOdt));
		listString.add(convertirDateEnString(datePremierePublication));
		listString.add(convertirBooleanEnString(aTraduire));
		listString.add(convertirBooleanEnString(aDecoupe));
		listString.add(convertirDateEnString(dateDerniereTraduction));
		listString.add(convertirBooleanEnString(visible));
		LigneCSV retour = new LigneCSV(listString);
		retour.add(categorie.toLigneCSV());
		for (Langue langue : Langue.values()) {
			retour.add(contenueParLangue.get(langue.ordinal()).toLigneCSVPartiel());
		}
		return retour;
	}

	/**
	 * Column order must stay aligned with the LigneCSV constructor. Each article is written with
	 * its language folder under pathDossierSaveArticle.
	 */
	public LigneCSV toLigneCSV() {
		super.majListString();
		listString.add(getpathOdt().toString());
		listString.add(convertirDateEnString(dateDernierePublication));
		listString.add(convertirDateEnString(dateDerniereModifOdt));
		listString.add(convertirDateEnString(datePremierePublication));
		listString.add(convertirBooleanEnString(aTraduire));
		listString.add(convertirBooleanEnString(aDecoupe));
		listString.add(convertirDateEnString(dateDerniereTraduction));
		listString.add(convertirBooleanEnString(visible));
		LigneCSV retour = new LigneCSV(listString);
		retour.add(categorie.toLigneCSV());
		for (Langue langue : Langue.values()) {
			retour.add(contenueParLangue.get(langue.ordinal()).toLigneCSV(pathDossierSaveArticle.resolve(langue.getIndicateur())));
		}
		return retour;
	}

	public ArrayList<String> getEnteteCSV() {
		return this.enteteCSV;
	}

	/**
	 * Header labels are appended in the same order as the values written by toLigneCSV.
	 */
	private void MajEnteteParticulier() {
		this.enteteCSV.add("path");
		this.enteteCSV.add("date Derniere Publication");
		this.enteteCSV.add("date Derniere Modif Odt");
		this.enteteCSV.add("date Premiere Publication");
		this.enteteCSV.add("A traduire");
		this.enteteCSV.add("decoupe en plusieur page Html");
		this.enteteCSV.add("date Derniere Traduction");
		this.enteteCSV.add("Visible");
		this.enteteCSV.add("categorie");
	}

	public Path getpathOdt() {
		return this.pathOdt;
	}

	public String getNameSansExentionOdt() {
		return getNameSansExtension(pathOdt);
	}

	/**
	 * Changing the path also moves the article save folder, since that folder is named from the
	 * ODT file name.
	 */
	public void setpathOdt(Path pathOdt) {
		this.pathOdt = pathOdt;
		this.pathDossierSaveArticle = parametre.getPathDossierSaveArticleDeBLOG().resolve(getNameSansExentionOdt());
	}

	public Date getDateDernierePublication() {
		return this.dateDernierePublication;
	}

	public void setDateDernierePublication(Date dateDernierePublication) {
		this.dateDernierePublication = dateDernierePublication;
	}

	public Date getDateDerniereModifOdt() {
		return this.dateDerniereModifOdt;
	}

	public String getDateAfichableDerniereModifOdt() {
		return getDateAfichable(dateDerniereModifOdt);
	}

	public void setDateDerniereModifOdt(Date dateDerniereModifOdt) {
		this.dateDerniereModifOdt = dateDerniereModifOdt;
	}

	public Date getDatePremierePublication() {
		return this.datePremierePublication;
	}
	public String getDateAfichablePremierePublication() {
		return getDateAfichable(datePremierePublication);
	}


	public void setDatePremierePublication(Date datePremierePublication) {
		this.datePremierePublication = datePremierePublication;
	}

	public boolean isAtraduire() {
		return this.aTraduire;
	}

	public void setAtraduire(boolean atraduire) {
		this.aTraduire = atraduire;
	}

	public boolean isAdecoupe() {
		return this.aDecoupe;
	}

	public void setAdecoupe(boolean adecoupe) {
		this.aDecoupe = adecoupe;
	}

	public Categorie getCategorieArticle() {
		return this.categorie;
	}

	public void setCategorieArticle(Categorie categorieArticle) {
		this.categorie = categorieArticle;
	}

	public Date getDateDerniereTraduction() {
		return this.dateDerniereTraduction;
	}

	public void setDateDerniereTraduction(Date dateDerniereTraduction) {
		this.dateDerniereTraduction = dateDerniereTraduction;
	}

	public boolean isArticleDeBlog() {
		return this.articleDeBlog;
	}

	public void setArticleDeBlog(boolean articleDeBlog) {
		this.articleDeBlog = articleDeBlog;
	}

	public ArticleDeBlog getContenue(Langue langue) {
		return contenueParLangue.get(langue.ordinal());
	}

	public ArticleDeBlog setContenue(Langue langue, ArticleDeBlog a) {
		return contenueParLangue.set(langue.ordinal(), a);
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Equality goes through DateCSV, so a translation date counts as never translated whenever
	 * DateCSV considers it equal to the epoch, not only when it is exactly 0 ms.
	 */
	public boolean isTraduit() {
		boolean retour = true;
		DateCSV dateTraduction = new DateCSV(getDateDerniereTraduction());
		DateCSV dateZero = new DateCSV(new Date(0));
		if (dateTraduction.equals(dateZero)) {
			retour = false;
		}
		return retour;
	}

	/**
	 * Two entries are duplicates when their ODT paths are equal; no other field is compared.
	 */
	public boolean doublon(Odt u) {
		boolean retour = false;
		if (u.getpathOdt().equals(this.getpathOdt())) {
			retour = true;
		}
		return retour;
	}

	@Override
	public Object getValeurColoneSpecifique(int columnIndex) {
		Object retour = null;
		if (columnIndex == 0) {
			retour = getContenue(Langue.Français).getTitre();
		}
		if (columnIndex == 1) {
			retour = getDatePremierePublication();
		}
		if (columnIndex == 2) {
			retour = getCategorieArticle();
		}
		if (columnIndex == 3) {
			retour = isAtraduire();
		}
		if (columnIndex == 4) {
			retour = isAdecoupe();
		}
		if (columnIndex == 5) {
			retour = getDateDerniereTraduction();
		}
		if (columnIndex == 6) {
			retour = isVisible();
		}
		return retour;
	}

	@Override
	public void setValueAt(Object newValue, int columnIndex) {
		// The superclass update runs first. The casts below assume newValue has the type declared
		// in ColumnClass for that column.
		super.setValueAt(newValue, columnIndex);
		if (columnIndex == 0) {
			getContenue(Langue.Français).setTitre((String) newValue);
		}
		if (columnIndex == 1) {
			if (newValue instanceof Date) {
				setDatePremierePublication((Date) newValue);
			} else if (newValue instanceof String) {

				// Text must be day/month/year. An unparseable string is printed and leaves the
				// date unchanged.
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					Date parsedDate = sdf.parse((String) newValue);
					setDatePremierePublication(parsedDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		if (columnIndex == 2) {
			setCategorieArticle((Categorie) newValue);
		}
		if (columnIndex == 3) {
			setAtraduire((Boolean) newValue);
		}
		if (columnIndex == 4) {
			setAdecoupe((Boolean) newValue);
		}
		if (columnIndex == 5) {
			setDateDerniereTraduction((Date) newValue);
		}
		if (columnIndex == 6) {
			setVisible((Boolean) newValue);
		}
	}

	public ArrayList<Chapitre> toHtml(Langue langue) {
		ArrayList<Chapitre> retour = new ArrayList<Chapitre>();
		Path pathDossier = getPathDossierAbsoluHtmhl(langue);

		// A language other than French uses the untranslated writers until a translation has been
		// done. French always uses the normal ones. aDecoupe chooses between several chapters and
		// a single chapter.
		if (!isTraduit() && !langue.equals(Langue.Français)) {
			if (isAdecoupe()) {
				retour.addAll(getContenue(langue).ecrireHtmlAvecDecoupageNonTraduit(pathDossier, langue, articleDeBlog));
			} else {
				retour.add(getContenue(langue).ecrireHtmlSansDecoupageNonTraduit(pathDossier, articleDeBlog, langue));
			}
		}else {
			if (isAdecoupe()) {
				retour.addAll(getContenue(langue).ecrireHtmlAvecDecoupage(pathDossier,langue, articleDeBlog));
			} else {
				retour.add(getContenue(langue).ecrireHtmlSansDecoupage(pathDossier, articleDeBlog,langue));
			}
		}

		return retour;
	}

	/**
	 * Always renders the single-page form, whatever aDecoupe says, and returns only its content.
	 */
	public StringBuilder toHtmlSave(Path pathDossier, Langue langue) {
		return getContenue(langue).ecrireHtmlSansDecoupage(pathDossier, articleDeBlog, langue).getContenu();
	}

	public String getResumeHtml(Langue langue) {
		return getContenue(langue).getResumeHtml(getPathDossierAbsoluHtmhl(langue), articleDeBlog);
	}


	public Path getPathDossierAbsoluHtmhl(Langue langue) {
		return parametre.getPathAbsoluDossierArticle(langue, getNameSansExentionOdt());
	}

	public Path getPathDossierRelatifHtmhl(Langue langue) {
		return parametre.getPathRelatifDossierArticle(langue, getNameSansExentionOdt());
	}

	public Path getPathRelatifHtmhl(Langue langue) {
		return parametre.getPathRelatifCHapitre(langue, getNameSansExentionOdt(), 0);
	}

	public Path getPathImageCouvertureHtmhl(Langue langue) {
		return getContenue(langue).getPathImageCouvertureHtmhl(getPathDossierRelatifHtmhl(langue), articleDeBlog);
	}

	public String getTitre(Langue langue) {
		return getContenue(langue).getTitre();
	}

	public String getMessageTempsTraductionEstime() {
		// The estimate is truncated to whole seconds. For example, 280 seconds gives 0h 04m 40s.
		long estimatedSeconds = (long) getTempsTraductionEstimeEnSeconde();

		long hours = estimatedSeconds / 3600;
		long minutes = (estimatedSeconds % 3600) / 60;
		long seconds = estimatedSeconds % 60;

		return String.format("Temps estimé : %dh %02dm %02ds", hours, minutes, seconds);
	}

	public String getMessageCoutTraductionEstime() {
		// String.format uses the default locale, so the decimal separator may be a comma. For
		// example, 2000 tokens give 0.0500.
		return String.format("Coût estimé : %.4f $", getCoutTraductionEstime());
	}

	public double getTempsTraductionEstimeEnSeconde() {
		// Seven seconds per fifty tokens, so 2000 tokens give 280 seconds.
		return 7 * getEstimatedTokensTraduire() / 50.0;
	}

	public double getCoutTraductionEstime() {
		// For example, 2000 tokens times 0.025 divided by 1000 gives 0.05.
		return getEstimatedTokensTraduire() * 0.025 / 1000;
	}

	private double getEstimatedTokensTraduire() {
		// The division is done on ints before widening, so the result is truncated. 1500 words
		// give 2000 tokens, but 1000 words give 1333.
		return getTotalWordsTraduire() * 1000 / 750;
	}

	/**
	 * Only the French content is counted, since translations start from it.
	 */
	private int getTotalWordsTraduire() {
		return getContenue(Langue.Français).getTotalWordsTraduire();
	}

	/**
	 * Copies the source content into the destination and translates it in place. The date and flag
	 * change only if translation throws nothing, because any exception propagates before them.
	 */
	public void traduire(Langue langueDepart, Langue langueDestination) throws Exception {
		getContenue(langueDestination).copy(getContenue(langueDepart));
		getContenue(langueDestination).traduire(langueDestination);
		dateDerniereTraduction = new Date();
		aTraduire = false;
	}

}
