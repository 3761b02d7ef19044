/*
 * A picture of the article, kept as the bytes of its file with their extension. It is saved as
 * 0000000000_<id>.<extension> and read back from that name; its HTML references the copy last
 * saved, by its path relative to the generation folder.
 */
package referentiel.donnee.contenueElement;

import gestionCSV.LigneCSV;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import traduction.Langue;

public class ImageContenuElement extends ContenuElement {
	public static final TypeContenu typeContenu = TypeContenu.image;
	static final String prefixe = "0000000000_";
	private byte[] contenu;
	private String extension = "png";
	private Path dernierPathSave;

	/**
	 * Encoded as PNG.
	 */
	public ImageContenuElement(BufferedImage image) {
		super();
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, extension, sortie);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		this.contenu = sortie.toByteArray();
	}

	/**
	 * Reads the picture entry of the .odt zip.
	 */
	public ImageContenuElement(Path cheminDansLeZip, ZipFile odt) {
		super();
		String entree = cheminDansLeZip.toString().replace('\\', '/');
		try (InputStream flux = odt.getInputStream(odt.getEntry(entree))) {
			this.contenu = flux.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		this.extension = extensionDe(entree);
	}

	/**
	 * Reads back what save wrote in that folder; the id is the part of the name after the prefix.
	 */
	public ImageContenuElement(String nomSansExtension, Path dossier) {
		super(UUID.fromString(nomSansExtension.substring(nomSansExtension.indexOf('_') + 1)));
		try (Stream<Path> fichiers = Files.list(dossier)) {
			Path fichier = fichiers.filter(f -> f.getFileName().toString().startsWith(nomSansExtension + "."))
					.findFirst().orElseThrow(() -> new IOException(dossier.resolve(nomSansExtension) + ".*"));
			this.contenu = Files.readAllBytes(fichier);
			this.extension = extensionDe(fichier.getFileName().toString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String extensionDe(String nom) {
		return nom.substring(nom.lastIndexOf('.') + 1).toLowerCase();
	}

	public Path getPathSave(Path dossier) {
		return dossier.resolve(prefixe + identifiantUnique + "." + extension);
	}

	/**
	 * Writes the picture into the folder, created if needed, and returns the file written.
	 */
	public Path save(Path dossier) {
		Path fichier = getPathSave(dossier);
		try {
			Files.createDirectories(dossier);
			Files.write(fichier, contenu);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		dernierPathSave = fichier;
		return fichier;
	}

	/**
	 * The row holds the id alone: the picture itself is the file that save writes.
	 */
	@Override
	public LigneCSV toLigneCSV() {
		ArrayList<String> listString = new ArrayList<String>();
		listString.add(identifiantUnique.toString());
		return new LigneCSV(listString);
	}

	/**
	 * References the copy last saved, so save comes first.
	 */
	@Override
	public String toHtml(boolean articleBlog) {
		StringBuilder sb = new StringBuilder();
		sb.append("<div class=\"image\"><img style=\"max-width : 100% ;height : auto\" src=\"/");
		sb.append(parametre.getPathRelativeDossierGerationArticleBlog(dernierPathSave));
		sb.append("\" alt=\"\"></div>");
		sb.append(newline);
		return sb.toString();
	}

	@Override
	public String toHtmlResume() {
		return toHtml(true);
	}

	@Override
	public int getTotalWordsTraduire() {
		return 0;
	}

	/**
	 * A picture has no text to translate.
	 */
	@Override
	public void traduire(Langue LangueDestination) {
	}
}
