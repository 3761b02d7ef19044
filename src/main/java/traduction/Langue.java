/*
 * The languages of the blog, French first: the articles are written in French and translated
 * into the others. The indicator names the language's folders.
 */
package traduction;

public enum Langue {
	Français("fr", "Cet article n'est pas encore traduit en français.", "(traduit automatiquement)"),
	Anglais("en", "This article has not been translated into English yet.", "(automatically translated)");

	private final String indicateur;
	private final String messageNonTraduit;
	private final String messageTraduit;

	Langue(String indicateur, String messageNonTraduit, String messageTraduit) {
		this.indicateur = indicateur;
		this.messageNonTraduit = messageNonTraduit;
		this.messageTraduit = messageTraduit;
	}

	public String getIndicateur() {
		return indicateur;
	}

	/**
	 * The sentence shown in place of an article not translated into this language yet.
	 */
	public String getMessageNonTraduit() {
		return messageNonTraduit;
	}

	/**
	 * The marker put after a title translated into this language.
	 */
	public String getMessageTraduit() {
		return messageTraduit;
	}
}
