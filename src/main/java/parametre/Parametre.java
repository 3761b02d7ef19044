/*
 * The settings: read from parametre.properties, which ships with the main code; a system property
 * of the same key (-Dkey=value) takes its place, at any time.
 */
package parametre;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import traduction.Langue;

public class Parametre {
	private Properties proprietes = new Properties();

	public Parametre() {
		try (InputStream flux = Parametre.class.getResourceAsStream("/parametre.properties")) {
			proprietes.load(flux);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String valeur(String cle) {
		return System.getProperty(cle, proprietes.getProperty(cle));
	}

	/**
	 * Where the articles are saved, one folder per .odt.
	 */
	public Path getPathDossierSaveArticleDeBLOG() {
		return Paths.get(valeur("dossier.sauvegarde"));
	}

	/**
	 * Where the blog's pages are generated.
	 */
	public Path getPathDossierGenerationBlog() {
		return Paths.get(valeur("dossier.generation"));
	}

	public Path getPathRelatifDossierArticle(Langue langue, String nomOdt) {
		return Paths.get(langue.getIndicateur(), nomOdt);
	}

	public Path getPathAbsoluDossierArticle(Langue langue, String nomOdt) {
		return getPathDossierGenerationBlog().resolve(getPathRelatifDossierArticle(langue, nomOdt));
	}

	/**
	 * Page n of the article: page0.html is its first page.
	 */
	public Path getPathRelatifCHapitre(Langue langue, String nomOdt, int n) {
		return getPathRelatifDossierArticle(langue, nomOdt).resolve("page" + n + ".html");
	}

	/**
	 * The path relative to the generation folder, with /, as it goes into a URL.
	 */
	public String getPathRelativeDossierGerationArticleBlog(Path path) {
		Path generation = getPathDossierGenerationBlog().toAbsolutePath().normalize();
		return generation.relativize(path.toAbsolutePath().normalize()).toString().replace('\\', '/');
	}

	/**
	 * The text that marks where the page navigation goes.
	 */
	public String getTextEmplacementDivNavigation() {
		return valeur("html.emplacementNavigation");
	}

	public String getUrlGPT() {
		return valeur("gpt.url");
	}

	public String getModeleGPT() {
		return valeur("gpt.modele");
	}
}
