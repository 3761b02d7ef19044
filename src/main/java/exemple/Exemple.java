/*
 * The example that starts the whole: imports an .odt, prints its title and the translation
 * estimates, saves its row under the header row in the save folder, reads the article back from
 * that file, then writes every page of every language under the generation folder.
 * Arguments: the .odt, then any of --pas-blog (not a blog article), --decoupe (one page per
 * chapter) and --traduire (translate the French article into the other languages).
 */
package exemple;

import gestionCSV.LigneCSV;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import referentiel.donnee.Chapitre;
import referentiel.donnee.referentielElement.Odt;
import referentiel.donnee.referentielElement.ReferentialElement;

import traduction.Langue;

public class Exemple {

	public static void main(String[] args) throws Exception {
		List<String> options = List.of(args).subList(1, args.length);
		boolean articleDeBlog = !options.contains("--pas-blog");
		Odt odt = new Odt(Paths.get(args[0]), articleDeBlog);
		System.out.println(odt.getTitre(Langue.Français));
		System.out.println(odt.getMessageTempsTraductionEstime());
		System.out.println(odt.getMessageCoutTraductionEstime());

		Path fichierReferentiel = ReferentialElement.parametre.getPathDossierSaveArticleDeBLOG().resolve("odt.csv");
		Files.createDirectories(fichierReferentiel.getParent());
		Files.write(fichierReferentiel, List.of(new LigneCSV(odt.getEnteteCSV()).toString(), odt.toLigneCSV().toString()),
				StandardCharsets.UTF_8);
		odt = new Odt(new LigneCSV(Files.readAllLines(fichierReferentiel, StandardCharsets.UTF_8).get(1)));

		// the row does not say whether the article is a blog article
		odt.setArticleDeBlog(articleDeBlog);
		odt.setAdecoupe(options.contains("--decoupe"));
		for (Langue langue : Langue.values()) {
			if (options.contains("--traduire") && !langue.equals(Langue.Français)) {
				odt.traduire(Langue.Français, langue);
			}
		}
		Path generation = ReferentialElement.parametre.getPathDossierGenerationBlog();
		for (Langue langue : Langue.values()) {
			ArrayList<Chapitre> pages = odt.toHtml(langue);
			for (int n = 0; n < pages.size(); n++) {
				Path page = generation.resolve(ReferentialElement.parametre.getPathRelatifCHapitre(langue, odt.getNameSansExentionOdt(), n));
				Files.createDirectories(page.getParent());
				Files.writeString(page, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + pages.get(n).getNameChapter()
						+ "</title></head><body>\n" + pages.get(n).getContenu() + "</body></html>\n");
				System.out.println(page);
			}
		}
	}
}
