package es.dornebex.ice.knx.util;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * Manages the message bundle the devices that are loaded at startup. This
 * manager and is based on the resource manager
 * </p>
 * 
 */
public class DeviceTypeFactoryMessagesManager {
	/**
	 * The bundle is loaded when the class is initialized, so a missing default bundle fails on
	 * first use of this class.
	 */
	private static final String BUNDLE_NAME = "es.dornebex.ice.knx.util.device_database_messages"; //$NON-NLS-1$

	/**
	 * These public fields are never assigned in this class; lookups go through the resource bundle
	 * by key.
	 */
	public static String LightLiteral;
	public static String BlindLiteral;
	public static String AirConditioningLiteral;
	public static String TVLiteral;
	public static String AudioSystemLiteral;
	public static String DVDLiteral;
	public static String DoorLiteral;
	public static String PlugLiteral;
	public static String GenericDimmerLiteral;

	public static String Intensity;

	public static String Height;

	public static String Mode;

	public static String SummerMode;

	public static String WinterMode;

	public static String AutomaticMode;

	public static String FanMode;

	public static String DryMode;

	public static String HeatMode;

	public static String ColdMode;

	public static String Channel;

	public static String Volume;

	public static String Temperature;

	public static String CentigradeSymbol;

	public static String Centigrades;

	public static String Grades;

	public static String Track;

	public static String Fan2Mode;

	public static String AudioSource;

	public static String AutoMode;

	public static String GradeCenitigrades;

	public static String Trebble;

	public static String Bass;

	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private DeviceTypeFactoryMessagesManager() {
		// NOP
	}

	/**
	 * Loads the name of the key. It uses UTF-8 as char encoding
	 * 
	 * @param key
	 */
	public static String getName(String key) {
		String msg = null;

		String rdo = null;

		try {
			msg = RESOURCE_BUNDLE.getString(key);
			// Properties files are read as ISO-8859-1, so re-decoding those bytes as UTF-8
			// recovers text stored as UTF-8.
			rdo = new String(msg.getBytes("ISO-8859-1"), "UTF-8");
		} catch (MissingResourceException e) {
			// A missing key yields the key plus "?" instead of throwing, so untranslated entries
			// stay visible in the output.
			return key + '?';
		} catch (UnsupportedEncodingException e) {
			rdo = msg;
		}

		return rdo;
	}

	/**
	 * 
	 * Retrieves the first name of a given key
	 * 
	 * @param key
	 * @param splitterRegEx
	 */
	public static String getMainName(String key, String splitterRegEx) {
		String msg = null;

		String rdo = null;

		try {
			msg = RESOURCE_BUNDLE.getString(key);
			rdo = new String(msg.getBytes("ISO-8859-1"), "UTF-8");
		} catch (MissingResourceException e) {
			return key + '?';
		} catch (UnsupportedEncodingException e) {
			rdo = msg;
		}

		// The separator is a regular expression; split drops trailing empty strings.
		return rdo.split(splitterRegEx)[0];
	}

	/**
	 * Retrieves the names of the key
	 * 
	 * @param key
	 * @param splitterRegEx
	 *            Regular expresion separator
	 */
	public static String[] getNames(String key, String splitterRegEx) {
		String msg = null;

		String rdo = null;

		try {
			msg = RESOURCE_BUNDLE.getString(key);
			rdo = new String(msg.getBytes("ISO-8859-1"), "UTF-8");
		} catch (MissingResourceException e) {
			// A one-element array keeps callers that read names[0] from failing on a missing key.
			return new String[] { key + '?' };
		} catch (UnsupportedEncodingException e) {
			rdo = msg;
		}

		return rdo.split(splitterRegEx);
	}

	/**
	 * Changes the current loaded locale with a new one
	 * 
	 * @param locale
	 *            Locale to load names from
	 */
	public static void changeLocale(Locale locale) {
		// Replaces the bundle for all later lookups in the process; not synchronized.
		RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, locale);
	}
}
