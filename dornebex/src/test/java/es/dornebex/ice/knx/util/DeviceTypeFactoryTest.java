/*
 * Writes the device type list under a Spanish locale to a file and reads it back with XStream. It
 * then checks the count and some localized literals, parameter names and aliases. Finally it
 * switches the message locale to German and reads two messages directly from the messages manager.
 */
package es.dornebex.ice.knx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.thoughtworks.xstream.XStream;

public class DeviceTypeFactoryTest {

	@Test
	public void writesTheNineDeviceTypesWithTheLabelsOfTheLanguage(@TempDir File dir) throws Exception {
		// The locale is set before createDevices, and the assertions expect the file's labels in
		// Spanish.
		DeviceTypeFactoryMessagesManager.changeLocale(new Locale("es", "ES"));
		File file = new File(dir, "devicetypelist.xml");
		Files.write(file.toPath(), new DeviceTypeFactory().createDevices().getBytes(StandardCharsets.UTF_8));

		// Entries are looked up by their name constants, and once by the localized literal "Luz".
		DeviceTypeList list = (DeviceTypeList) new XStream().fromXML(file);
		assertEquals(9, list.size());
		assertEquals("Televisión", list.getByName(DeviceTypeFactory.TV).getLiteral());
		assertEquals("Aire acondicionado", list.getByName(DeviceTypeFactory.AIRCONDITIONING).getLiteral());
		assertEquals("capítulo", list.getByName(DeviceTypeFactory.DVD).getParameters().get(0).getName());
		assertEquals("señal", list.getByName(DeviceTypeFactory.AUDIOSYSTEM).getParameters().get(2).getAlternativeNames().get(1).getName());
		assertEquals("intensidad", list.getByLiteral("Luz").getParameters().get(0).getName());

		DeviceTypeFactoryMessagesManager.changeLocale(new Locale("de"));
		assertEquals("Tür", DeviceTypeFactoryMessagesManager.getName("DoorLiteral"));
		assertEquals("Höhe", DeviceTypeFactoryMessagesManager.getMainName("Height", DeviceTypeFactory.NAMES_SEPARATOR));
	}
}
