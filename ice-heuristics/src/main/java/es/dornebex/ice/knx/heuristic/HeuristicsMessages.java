/*
 * Looks up localized heuristic messages in a static resource bundle shared by all callers.
 * changeLocale replaces that bundle, so every later lookup uses the new locale.
 */
package es.dornebex.ice.knx.heuristic;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class HeuristicsMessages {

	private static final String BUNDLE_NAME = "es.dornebex.ice.knx.heuristic.messages"; //$NON-NLS-1$

	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private HeuristicsMessages() {
	}

	public static String getMessage(String key) {
		String msg = null;
		String rdo = null;
		try {
			msg = RESOURCE_BUNDLE.getString(key);
			// The text is re-decoded from its ISO-8859-1 bytes as UTF-8, so UTF-8 properties files
			// read as Latin-1 come out right. A missing key returns the key followed by "?".
			rdo = new String(msg.getBytes("ISO-8859-1"), "UTF-8");
		} catch (MissingResourceException e) {
			return key + "?";
		} catch (UnsupportedEncodingException e) {
			rdo = msg;
		}
		return rdo;
	}

	public static void changeLocale(Locale locale) {
		RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, locale);
	}
}
