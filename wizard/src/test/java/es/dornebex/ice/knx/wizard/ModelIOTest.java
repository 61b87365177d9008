/*
 * Round-trips a KnxConfiguration through ModelIO. A saved model loads back equal once the version
 * passed to the save is stamped on it. The written file is not readable as a plain zip, and once
 * decrypted it holds a SQLite database and a grammar built from the names in the model. Other
 * tests check that a wrong key, and files that are empty, plain text or an ordinary zip, each fail
 * with IOException, and that a generation failure still leaves a non-empty file and a complete
 * progress report. The Eclipse runtime is started once, and each test writes under its own
 * temporary directory.
 */
package es.dornebex.ice.knx.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.thoughtworks.xstream.XStream;

import es.dornebex.ice.host.EclipseRuntime;
import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.DeviceType;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.util.DeviceTypeList;
import es.dornebex.ice.knx.wizard.exception.IceWizardAziFileNotValidForInvoxException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** ModelIO as IceWizard calls it: the chosen path followed by the five characters "nAn90". */
class ModelIOTest {

	private static final String PASS2 = "nAn90";

	@TempDir
	Path dir;

	@BeforeAll
	static void startRuntime() throws Exception {
		// Started once for the whole class, before any ModelIO call.
		EclipseRuntime.start();
	}

	@ParameterizedTest
	@ValueSource(strings = { "es", "de" })
	void savedConfigurationLoadsBackAndHoldsDatabaseAndGrammar(String language) throws Exception {
		KnxConfiguration config = configuration(language);
		// The copy is taken before the save and given the same version string that saveConfig
		// receives; the loaded model must equal it.
		KnxConfiguration expected = EcoreUtil.copy(config);
		expected.setIceVersion("1.2");
		String azi = dir.resolve("casa.azi").toString();
		List<Integer> progress = new ArrayList<Integer>();

		ModelIO.getInstance().saveConfig("1.2", config, azi + PASS2, progress::add);

		// Only the last progress report is checked, and it must be 100, however many reports come
		// before it.
		assertEquals(100, progress.get(progress.size() - 1));
		assertTrue(EcoreUtil.equals(expected, ModelIO.getInstance().loadConfig(azi + PASS2)));
		// A plain ZipInputStream finds no entry in the saved file, so the archive is stored
		// encrypted.
		try (ZipInputStream plain = new ZipInputStream(new FileInputStream(azi))) {
			assertNull(plain.getNextEntry());
		}
		Path zip = dir.resolve("inside.zip");
		// Decrypts with a key made of a fixed prefix and the same suffix, which yields the zip
		// archive stored inside.
		new AESCrypt("Ter12" + PASS2).decrypt(azi, zip.toString());
		String grammar;
		// The zip is opened as a file system, so its entries can be copied out and read by name.
		try (FileSystem files = FileSystems.newFileSystem(zip)) {
			Files.copy(files.getPath("invox.bd"), dir.resolve("invox.bd"));
			grammar = Files.readString(files.getPath("invox_ro.gram"), Charset.defaultCharset());
		}
		// Both location names and both device names must appear in the grammar text.
		for (String name : List.of("cocina", "bano", "mesilla", "ventanal")) {
			assertTrue(grammar.contains(name), name);
		}
		// Lists only the devices joined to at least one row of TRADUCCION_COMANDO_EIB. Both test
		// devices were given actions with group addresses, so both must be there.
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("invox.bd"));
				ResultSet devices = db.createStatement().executeQuery("SELECT DISTINCT d.nombre"
						+ " FROM DISPOSITIVO d JOIN TRADUCCION_COMANDO_EIB t ON t.dispositivo = d.id")) {
			List<String> withActions = new ArrayList<String>();
			while (devices.next()) {
				withActions.add(devices.getString(1));
			}
			assertTrue(withActions.containsAll(List.of("mesilla", "ventanal")), withActions.toString());
		}
	}

	@Test
	void wrongKeyOrOtherFileIsIOException() throws Exception {
		String azi = dir.resolve("casa.azi").toString();
		// A file saved with the right suffix must fail to load when the suffix differs in one
		// character.
		ModelIO.getInstance().saveConfig("1.2", configuration("es"), azi + PASS2, percent -> { });
		assertThrows(IOException.class, () -> ModelIO.getInstance().loadConfig(azi + "nAn91"));

		// Three files that are not saved configurations: an empty file, plain text, and an
		// ordinary zip holding one empty entry named invox.ice.
		Path empty = Files.createFile(dir.resolve("empty.azi"));
		Path text = Files.writeString(dir.resolve("text.azi"), "not an azi file, just some text");
		Path zip = dir.resolve("plain.azi");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			out.putNextEntry(new ZipEntry("invox.ice"));
		}
		for (Path other : List.of(empty, text, zip)) {
			// The file name is the assertion message, so a failure shows which input loaded
			// without an error.
			assertThrows(IOException.class, () -> ModelIO.getInstance().loadConfig(other + PASS2), other.toString());
		}
	}

	@Test
	void failedGenerationStillWritesTheFile() throws Exception {
		KnxConfiguration config = configuration("es");
		// a device the installer left without a name
		config.getLocations().get(0).getDevices().get(0).setName(null);
		String azi = dir.resolve("casa.azi").toString();
		List<Integer> progress = new ArrayList<Integer>();

		// The save throws after writing: progress still reaches 100 and the file is not empty.
		assertThrows(IceWizardAziFileNotValidForInvoxException.class,
				() -> ModelIO.getInstance().saveConfig("1.2", config, azi + PASS2, progress::add));
		assertEquals(100, progress.get(progress.size() - 1));
		assertTrue(Files.size(Path.of(azi)) > 0);
	}

	/** A scene and two locations, each with a device made from a device type of the wizard's list. */
	private static KnxConfiguration configuration(String language) {
		// The device types are read with XStream from the devicetypelist.xml resource of the same
		// language.
		DeviceTypeList types = (DeviceTypeList) new XStream()
				.fromXML(ModelIOTest.class.getResourceAsStream("/resources/" + language + "/devicetypelist.xml"));
		KnxConfiguration config = new KnxConfiguration();
		config.setLanguage(language);
		KnxScene scene = new KnxScene();
		scene.setName("cine");
		scene.setGroupAddress("2/0/1");
		scene.setDpt(DataPointType.DPT_1);
		scene.setMinorType(DptMinorType.DPT_SWITCH_1001);
		scene.setValue("1");
		config.getScenes().add(scene);
		config.getLocations().add(location(1, "cocina", "mesilla", types.getByName("LIGHT")));
		config.getLocations().add(location(2, "bano", "ventanal", types.getByName("BLIND")));
		return config;
	}

	/** A location with one device that has the type and copies of its actions and parameters. */
	private static Location location(int number, String name, String deviceName, DeviceType type) {
		Device device = new Device();
		device.setName(deviceName);
		device.setDeviceType(type);
		// These are copies, so the device's lists share no objects with the device type.
		device.getActions().addAll(EcoreUtil.copyAll(type.getActions()));
		device.getParameters().addAll(EcoreUtil.copyAll(type.getParameters()));
		// The device's own actions and those of each parameter are numbered together. For location
		// 1 the first gets 1/1/1, the second 1/1/2, and so on; location 2 uses 1/2/….
		List<Action> actions = new ArrayList<Action>(device.getActions());
		for (Parameter parameter : device.getParameters()) {
			actions.addAll(parameter.getActions());
		}
		for (int i = 0; i < actions.size(); i++) {
			((KnxAction) actions.get(i)).setGroupAddress("1/" + number + "/" + (i + 1));
		}
		Location location = new Location();
		location.setName(name);
		location.getDevices().add(device);
		return location;
	}
}
