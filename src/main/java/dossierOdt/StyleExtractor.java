/*
 * Reads the automatic styles of an .odt's content.xml, so that the readers know which span
 * styles are bold and which are italic.
 */
package dossierOdt;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StyleExtractor {
	private static final String STYLE = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
	private static final String FO = "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0";
	private Set<String> stylesGras = new HashSet<String>();
	private Set<String> stylesItalique = new HashSet<String>();

	public StyleExtractor(Document contentXml) {
		// getElementsByTagNameNS searches the whole document, so every style:style element in
		// content.xml is scanned, in document order.
		NodeList styles = contentXml.getElementsByTagNameNS(STYLE, "style");
		for (int i = 0; i < styles.getLength(); i++) {
			Element style = (Element) styles.item(i);
			// A style with no name attribute is recorded under the empty string, which a span with
			// no style-name also looks up.
			String name = style.getAttributeNS(STYLE, "name");
			NodeList proprietes = style.getElementsByTagNameNS(STYLE, "text-properties");
			for (int j = 0; j < proprietes.getLength(); j++) {
				Element propriete = (Element) proprietes.item(j);
				// Only the exact value "bold" counts, so a numeric weight such as 700 is not
				// treated as bold.
				if ("bold".equals(propriete.getAttributeNS(FO, "font-weight"))) {
					stylesGras.add(name);
				}
				if ("italic".equals(propriete.getAttributeNS(FO, "font-style"))) {
					stylesItalique.add(name);
				}
			}
		}
	}

	/**
	 * A style name never collected, for example one defined only in styles.xml, gives false and
	 * the span stays plain.
	 */
	public boolean isGras(String styleName) {
		return stylesGras.contains(styleName);
	}

	public boolean isItalique(String styleName) {
		return stylesItalique.contains(styleName);
	}
}
