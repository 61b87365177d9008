package es.dornebex.ice.knx.wizard.page;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the wizard and its pages, in the language chosen on the main page.
 */
public final class IceMessagesManager {

	private static final String BUNDLE_NAME = "es.dornebex.ice.knx.wizard.page.messages"; //$NON-NLS-1$

	/**
	 * Not final because changeLocale replaces it. Until then the bundle follows the JVM's default
	 * locale, and every later getMessage reads whichever bundle was set last.
	 */
	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private IceMessagesManager() {
	}

	/**
	 * Re-decodes the bundle text from ISO-8859-1 bytes as UTF-8, as HeuristicsMessages does. A
	 * missing key returns the key followed by "?".
	 */
	public static String getMessage(String key) {
		String msg = null;
		try {
			msg = RESOURCE_BUNDLE.getString(key);
			return new String(msg.getBytes("ISO-8859-1"), "UTF-8");
		} catch (MissingResourceException e) {
			return key + "?";
		} catch (UnsupportedEncodingException e) {
			return msg;
		}
	}

	public static void changeLocale(Locale locale) {
		// Texts already put on widgets keep the old language. The pages set them again in
		// languageChangedEventOcurred.
		RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, locale);
	}
}
