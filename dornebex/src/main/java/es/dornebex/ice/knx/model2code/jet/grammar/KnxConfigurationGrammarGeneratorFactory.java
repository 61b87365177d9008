package es.dornebex.ice.knx.model2code.jet.grammar;

import es.dornebex.ice.language.LanguageConstants;

/**
 * Gives the grammar generator of a language.
 */
public final class KnxConfigurationGrammarGeneratorFactory {

	/**
	 * Every generator gets "\n" whatever the platform's own line separator is, so generated
	 * grammars always use LF line endings.
	 */
	private static final String LINE_SEPARATOR = "\n";

	private KnxConfigurationGrammarGeneratorFactory() {
	}

	/**
	 * @param language language code: es, de, en or ca
	 * @return the generator of that language
	 * @throws IllegalArgumentException for any other language
	 */
	public static KnxConfigurationGrammarGenerator create(String language) {
		// Comparing from the constant side means a null language matches no branch and reaches the
		// exception below instead of failing here.
		if (LanguageConstants.SPANISH.equals(language)) {
			return KnxConfigurationSpanishGrammarGenerator.create(LINE_SEPARATOR);
		} else if (LanguageConstants.GERMAN.equals(language)) {
			return KnxConfigurationGermanGrammarGenerator.create(LINE_SEPARATOR);
		} else if (LanguageConstants.ENGLISH.equals(language)) {
			return KnxConfigurationEnglishGrammarGenerator.create(LINE_SEPARATOR);
		} else if (LanguageConstants.CATALAN.equals(language)) {
			return KnxConfigurationCatalanGrammarGenerator.create(LINE_SEPARATOR);
		}
		// Matching is exact and case-sensitive, so "ES" or "es_ES" also end here.
		throw new IllegalArgumentException("No grammar generator for language " + language);
	}
}
