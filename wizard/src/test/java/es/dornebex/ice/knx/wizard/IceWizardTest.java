/*
 * Checks that IceWizard builds its device type list in the language of the default locale, for
 * Spanish and German, and also with the file separator set to a backslash. Each test changes
 * JVM-wide settings and restores them in a finally block, so later tests run with the JVM as
 * before.
 */
package es.dornebex.ice.knx.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.dornebex.ice.knx.util.DeviceTypeFactoryMessagesManager;
import es.dornebex.ice.knx.util.DeviceTypeList;

import java.util.Locale;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class IceWizardTest {

	@ParameterizedTest
	@ValueSource(strings = { "es", "de" })
	void loadsTheDeviceTypeListOfItsLanguage(String language) {
		// a JFace wizard is made on the thread of the display, as the workbench does
		Display.getDefault();
		Locale before = Locale.getDefault();
		// Set before the wizard is constructed, so the list it loads follows this language.
		Locale.setDefault(new Locale(language));
		try {
			DeviceTypeList types = new IceWizard().getDeviceTypeList();

			assertEquals(9, types.size());
			// The expected literals come from the message bundle switched to the same language, so
			// one check holds for both parameter values without hard-coded names.
			DeviceTypeFactoryMessagesManager.changeLocale(new Locale(language));
			assertEquals(DeviceTypeFactoryMessagesManager.getName("LightLiteral"), types.getByName("LIGHT").getLiteral());
			assertEquals(DeviceTypeFactoryMessagesManager.getName("DoorLiteral"), types.getByName("DOOR").getLiteral());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	void loadsTheDeviceTypeListsOnAPlatformWithBackslashSeparators() {
		Display.getDefault();
		Locale before = Locale.getDefault();
		String separator = System.getProperty("file.separator");
		Locale.setDefault(new Locale("es"));
		// Paths built with this separator must still reach the list resources; the German literal
		// of DOOR then shows that setLocale reloaded them.
		System.setProperty("file.separator", "\\");
		try {
			IceWizard wizard = new IceWizard();
			assertEquals(9, wizard.getDeviceTypeList().size());
			wizard.setLocale(Locale.GERMAN);
			assertEquals("Tür", wizard.getDeviceTypeList().getByName("DOOR").getLiteral());
		} finally {
			System.setProperty("file.separator", separator);
			Locale.setDefault(before);
		}
	}
}
