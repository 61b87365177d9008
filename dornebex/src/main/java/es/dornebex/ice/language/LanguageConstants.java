/*
 * Defines the language codes the program knows, each with a display literal. It also builds two
 * lookup tables keyed by code: one from supported languages to literals and one from codes to
 * Locales.
 */
package es.dornebex.ice.language;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LanguageConstants {
	
	public static final String SPANISH = "es";
	public static final String SPANISHLITERAL = "Espa\u00f1ol";
	/**
	 * Locale.ENGLISH and Locale.GERMAN give the codes en and de, so these compare equal to plain
	 * strings in the way SPANISH and CATALAN do.
	 */
	public static final String ENGLISH = Locale.ENGLISH.getLanguage();
	public static final String ENGLISHLITERAL = "English";
	public static final String GERMAN = Locale.GERMAN.getLanguage();
	public static final String GERMANLITERAL = "Deustch";
	public static final String CATALAN = "ca";
	public static final String CATALANLITERAL = "Catal\u00e1n";
	public static final Map<String,String> SUPPORTEDLANGUAGES;
	public static final Map<String,Locale> SUPPORTEDLOCALES;
	
	static {
		SUPPORTEDLANGUAGES = new HashMap<String, String>();
		SUPPORTEDLANGUAGES.put(SPANISH,SPANISHLITERAL);
		// Only Spanish and German are entered here, and this table is what LangResFactory checks
		// before choosing a vocabulary.
		SUPPORTEDLANGUAGES.put(GERMAN,GERMANLITERAL);
		SUPPORTEDLOCALES = new HashMap<String, Locale>();
		// SUPPORTEDLOCALES also covers English and Catalan. The final fields hold ordinary
		// HashMaps whose contents can still be changed.
		SUPPORTEDLOCALES.put(SPANISH, new Locale("es","ES"));
		SUPPORTEDLOCALES.put(ENGLISH, Locale.ENGLISH);
		SUPPORTEDLOCALES.put(GERMAN, Locale.GERMAN);
		SUPPORTEDLOCALES.put(CATALAN, new Locale("ca","ES"));
	}
	
	/**
	 * Private constructor, because the class only holds constants.
	 */
	private LanguageConstants (){
		
	}

}
