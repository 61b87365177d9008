/*
 * Resolves a language code to that language's singleton vocabulary, or throws
 * LangResNotAvailableException.
 */
package es.dornebex.ice.language;

public class LangResFactory {

	public final static LangRes getInstance(String language) throws LangResNotAvailableException{
		// The gate is an exact, case-sensitive key lookup in SUPPORTEDLANGUAGES. Null or an
		// unlisted code goes straight to the throw, and a listed code that matches no branch falls
		// through to it too.
		if (LanguageConstants.SUPPORTEDLANGUAGES.keySet().contains(language)){
			if (LanguageConstants.SPANISH.equalsIgnoreCase(language)){
				return CastilianSpanishLangRes.getInstance();
			}else if (LanguageConstants.ENGLISH.equalsIgnoreCase(language)){
				return EnglishLangRes.getInstance();
			}else if (LanguageConstants.CATALAN.equalsIgnoreCase(language)){
				return CatalanLangRes.getInstance();
			}else if (LanguageConstants.GERMAN.equalsIgnoreCase(language)){
				return GermanLangRes.getInstance();
			}
		}
		throw new LangResNotAvailableException();
	}
	
}
