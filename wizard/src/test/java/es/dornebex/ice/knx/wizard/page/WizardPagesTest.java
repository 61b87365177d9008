/*
 * Drives the wizard pages inside a WizardDialog that is created but never opened. It fires SWT
 * events at the pages' widgets, as a user's clicks and typing would, then checks the model the
 * pages edit. Each test gets a fresh IceWizard and dialog, and Spanish messages are restored
 * afterwards. Page changes go through getNextPage and showPage, as the Next button does. The tests
 * cover scenes, locations, devices, actions, loading a saved file and relabeling on a language
 * change. The helpers fire selection and modify events, find buttons by label and collect every
 * visible text of a page.
 */
package es.dornebex.ice.knx.wizard.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.DeviceType;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.knx.util.DptMinorTypeMap;
import es.dornebex.ice.host.EclipseRuntime;
import es.dornebex.ice.knx.validation.adapter.Startup;
import es.dornebex.ice.knx.wizard.IceWizard;
import es.dornebex.ice.knx.wizard.ModelIO;
import es.dornebex.ice.knx.wizard.proposal.GroupAdressContentAdapter;
import es.dornebex.ice.language.LanguageConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The pages in the wizard's dialog, driven through their widgets and listeners. */
class WizardPagesTest {

	/**
	 * Recreated for each test in openWizard, and disposed with the dialog's parent shell in
	 * closeWizard.
	 */
	private IceWizard wizard;
	private WizardDialog dialog;

	@BeforeAll
	static void registerValidatorAndSpanish() {
		// as the workbench does when the plug-in starts
		new Startup().earlyStartup();
		// All tests start with Spanish messages; closeWizard sets this again after any test that
		// changes the language.
		IceMessagesManager.changeLocale(new Locale("es", "ES"));
	}

	@BeforeEach
	void openWizard() {
		// the display comes first: JFace's wizard takes its images from it
		Shell shell = new Shell(Display.getDefault());
		wizard = new IceWizard();
		// Called with no workbench and an empty selection, since the tests need neither.
		wizard.init(null, StructuredSelection.EMPTY);
		dialog = new WizardDialog(shell, wizard);
		// created, not opened, so the test keeps control
		dialog.create();
	}

	@AfterEach
	void closeWizard() {
		// close() would ask the user to confirm the cancel
		dialog.getShell().getParent().dispose();
		// The language test leaves the messages in German. Restoring Spanish keeps label lookups,
		// such as those in button(), matching the pages of the next test.
		IceMessagesManager.changeLocale(new Locale("es", "ES"));
	}

	@Test
	void cancelAsksForConfirmation() {
		// the question is answered No, with the Escape key, once it is open
		Display display = Display.getDefault();
		// performCancel blocks until its question closes, so the keys are posted from a timer,
		// which the question's own event loop runs. Refusing the cancel makes performCancel return
		// false.
		display.timerExec(1000, () -> {
			Event key = new Event();
			key.type = SWT.KeyDown;
			key.keyCode = SWT.ESC;
			display.post(key);
			key.type = SWT.KeyUp;
			display.post(key);
		});
		assertFalse(wizard.performCancel());
	}

	@Test
	void sceneAddedAndEditedIsInTheConfiguration() {
		// A location line followed by a tab-separated row whose first field ends in a group
		// address. The assertion below shows the page keeps the address and the next field
		// together as one proposal.
		wizard.getConfiguration().setEsfInformation("Planta baja\n"
				+ "Planta baja.Salon.0/1/5\tCine salon\tEIS 1 'Switch' (1 Bit)\tLow\n");
		// The page after the file-loading page is the scenes page, which reads the group addresses
		// when it is entered.
		SceneWizardPage page = (SceneWizardPage) next(wizard.getLoadEsfFileWizardPage());
		assertEquals(List.of("0/1/5\tCine salon"), page.groupAddressList);

		// Adding a scene opens the editors on its new row, so the name, address, DPT, value and
		// minor type widgets exist from here on.
		select(page.addSceneButton);
		page.scenesTableNameText.setText("Cine");
		// an ETS proposal accepted in the group address field keeps only the address
		new GroupAdressContentAdapter().setControlContents(page.scenesTableGroupAddressText, "0/1/5\tCine salon", 0);
		// Choosing DPT_5 refills the minor type combo. The assertion compares its items, in order,
		// with the map's list for that DPT.
		choose(page.scenesTableDptCombo, "DPT_5");
		// the minor type combo offers those of the new DPT
		assertEquals(DptMinorTypeMap.getMinorType(DataPointType.DPT_5).stream().map(DptMinorType::getLiteral)
				.collect(Collectors.toList()), List.of(page.scenesTableMinorTypeCombo.getItems()));
		choose(page.scenesTableMinorTypeCombo, DptMinorType.DPT_SCALING_5001.getLiteral());
		page.scenesTableValueText.setText("80");
		// The new alias goes to the scene selected by the add button, and its editor opens at
		// once, which creates sceneAliasTableText.
		select(page.addAliasButton);
		page.sceneAliasTableText.setText("Película");

		// Every edit reached the configuration through the widgets' listeners; nothing was
		// finished or saved first.
		KnxScene scene = wizard.getConfiguration().getScenes().get(0);
		assertEquals("Cine", scene.getName());
		assertEquals("0/1/5", scene.getGroupAddress());
		assertEquals(DataPointType.DPT_5, scene.getDpt());
		assertEquals(DptMinorType.DPT_SCALING_5001, scene.getMinorType());
		assertEquals("80", scene.getValue());
		assertEquals("Película", scene.getAlternativeNames().get(0).getName());
		assertNull(page.getErrorMessage());

		// a scaling is 0 to 100
		page.scenesTableValueText.setText("180");
		// Changing the value runs validation again, so the error appears with no further event.
		assertEquals(IceMessagesManager.getMessage("SceneWizardPageWrongValueMsg"), page.getErrorMessage());
	}

	@Test
	void locationAddedWithAlias() {
		// The locations page follows the scenes page.
		LocationWizardPage page = (LocationWizardPage) next(wizard.getSceneWizardPage());
		select(page.addLocationButton);
		page.locationsTableNameText.setText("Salón");
		select(page.addAliasButton);
		page.getLocationAliasTableText().setText("Sala de estar");

		Location location = wizard.getConfiguration().getLocations().get(0);
		assertEquals("Salón", location.getName());
		assertEquals("Sala de estar", location.getAlternativeNames().get(0).getName());
		assertNull(page.getErrorMessage());
	}

	@Test
	void locationWithoutNameIsReported() {
		LocationWizardPage page = (LocationWizardPage) next(wizard.getSceneWizardPage());
		select(page.addLocationButton);
		page.locationsTableNameText.setText("Cocina");
		assertNull(page.getErrorMessage());
		// Clearing the name brings an error, where a non-empty name had left none.
		page.locationsTableNameText.setText("");
		assertNotNull(page.getErrorMessage());
	}

	@Test
	void deviceOfTypeLightGetsCopiesOfTheLightsActionsAndParameters() {
		Location location = new Location();
		location.setName("Cocina");
		wizard.getConfiguration().getLocations().add(location);
		DeviceWizardPage page = (DeviceWizardPage) next(wizard.getLocationWizardPage());
		// select on a combo sends no event, so a selection event is fired next by hand.
		page.locationsCombo.select(0);
		select(page.locationsCombo);
		select(page.addDeviceButton);
		page.devicesTableNameText.setText("Lámpara");
		DeviceType light = wizard.getDeviceTypeList().getByName("LIGHT");
		// The type is chosen by its literal, the text the combo shows.
		page.devicesTableTypeCombo.setText(light.getLiteral());
		select(page.devicesTableTypeCombo);
		select(page.addAliasButton);
		page.deviceAliasTableText.setText("Luz del techo");

		Device device = location.getDevices().get(0);
		assertEquals("Lámpara", device.getName());
		// The device holds the same DeviceType object, while its actions and parameters are equal
		// copies; the assertNotSame check shows a parameter is not shared.
		assertSame(light, device.getDeviceType());
		assertFalse(light.getActions().isEmpty() || light.getParameters().isEmpty());
		assertTrue(EcoreUtil.equals(light.getActions(), device.getActions()));
		assertTrue(EcoreUtil.equals(light.getParameters(), device.getParameters()));
		assertNotSame(light.getParameters().get(0), device.getParameters().get(0));
		assertEquals("Luz del techo", device.getAlternativeNames().get(0).getName());
		// the Actions page starts on them
		assertSame(location, wizard.getCurrentLocation());
		assertSame(device, wizard.getCurrentDevice());

		// a type chosen after the Actions page was shown gives the device that type's actions
		next(page);
		// Returns to the devices page after the Actions page has been shown once. The row is
		// reselected so the type editor opens on this device.
		dialog.showPage(page);
		selectRow(page.devicesTable, 0);
		DeviceType blind = wizard.getDeviceTypeList().getByName("BLIND");
		page.devicesTableTypeCombo.setText(blind.getLiteral());
		select(page.devicesTableTypeCombo);
		// Moving on again replaces the light's actions and parameters with the blind's.
		next(page);
		assertTrue(EcoreUtil.equals(blind.getActions(), device.getActions()));
		assertTrue(EcoreUtil.equals(blind.getParameters(), device.getParameters()));
	}

	@Test
	void actionsAddedEditedAndRemovedOnTheActionsPage() {
		Location location = new Location();
		location.setName("Cocina");
		Device device = new Device();
		device.setName("Luz");
		KnxAction switching = new KnxAction();
		switching.setGroupAddress("1/1/1");
		device.getActions().add(switching);
		location.getDevices().add(device);
		wizard.getConfiguration().getLocations().add(location);
		// Both are set before moving to the Actions page.
		wizard.setCurrentLocation(location);
		wizard.setCurrentDevice(device);
		ActionWizardPage page = (ActionWizardPage) next(wizard.getDeviceWizardPage());

		// the device's own actions, under the row of no parameter
		selectTreeItem(page.actionsTree, page.actionsTree.getItem(0));
		// Add on the row with no parameter gives the device itself a new action. Then 1/2/300 is
		// refused, as the last part of a three-level group address goes no higher than 255, and
		// 1/2/3 is accepted.
		select(button(page, "AddButton"));
		page.actionsTreeGroupAddressText.setText("1/2/300");
		assertEquals(IceMessagesManager.getMessage("ActionWizardPageWrongGroupAddressMsg"), page.getErrorMessage());
		page.actionsTreeGroupAddressText.setText("1/2/3");
		// The range value 1-3,5 becomes the four values 1, 2, 3 and 5, as checked after onFinish.
		page.actionsTreeValueText.setText("1-3,5");
		assertNull(page.getErrorMessage());
		// Called before each check of the device's action list.
		page.onFinish(true);
		assertEquals(2, device.getActions().size());
		KnxAction added = (KnxAction) device.getActions().get(1);
		assertEquals("1/2/3", added.getGroupAddress());
		assertEquals(List.of("1", "2", "3", "5"), added.getValues().stream().map(Value::getValue).collect(Collectors.toList()));

		// The first child of the no-parameter row is the original 1/1/1 action, so removing it
		// leaves only the added action.
		selectTreeItem(page.actionsTree, page.actionsTree.getItem(0).getItem(0));
		select(button(page, "RemoveButton"));
		page.onFinish(true);
		assertEquals(List.of("1/2/3"), device.getActions().stream().map(a -> ((KnxAction) a).getGroupAddress())
				.collect(Collectors.toList()));

		// a control-click on the only selected row leaves no action selected, so none is removed
		TreeItem row = page.actionsTree.getItem(0).getItem(0);
		selectTreeItem(page.actionsTree, row);
		// deselectAll followed by an event naming the row reproduces a control-click that
		// unselected it: the event has an item, but the tree has no selection.
		page.actionsTree.deselectAll();
		Event click = new Event();
		click.item = row;
		page.actionsTree.notifyListeners(SWT.Selection, click);
		select(button(page, "RemoveButton"));
		assertEquals(1, device.getActions().size());
	}

	@Test
	void savedAziLoadsThroughTheLoadPage(@TempDir File dir) throws Exception {
		// A small German configuration, saved with the same key suffix the other tests use.
		KnxConfiguration saved = new KnxConfiguration();
		saved.setLanguage("de");
		Location kitchen = new Location();
		kitchen.setName("Küche");
		saved.getLocations().add(kitchen);
		File azi = new File(dir, "haus.azi");
		// ModelIO needs the runtime, and this class has no BeforeAll for it, so it is started
		// here.
		EclipseRuntime.start();
		ModelIO.getInstance().saveConfig("1.2", saved, azi.getPath() + "nAn90", percent -> { });

		LoadConfigurationFileWizardPage page = wizard.getLoadConfigurationFileWizardPage();
		dialog.showPage(page);
		// Loading sets both the configuration and the wizard's language from the file.
		page.loadConfiguration(azi.getPath());

		assertEquals("Küche", wizard.getConfiguration().getLocations().get(0).getName());
		assertEquals("de", wizard.getLocale().getLanguage());
		// The locations page, entered after the load, shows the loaded location in its first row.
		LocationWizardPage locations = (LocationWizardPage) next(wizard.getSceneWizardPage());
		assertEquals("Küche", locations.locationsTable.getItem(0).getText(0));
	}

	@Test
	void languageChosenOnTheMainPageRelabelsEveryPage() {
		// Texts found only in the Spanish bundle: any of them on a German page is a label left in
		// Spanish.
		Set<String> spanishOnly = messages(new Locale("es", "ES"));
		spanishOnly.removeAll(messages(Locale.GERMAN));
		List<String> spanish = new ArrayList<String>();
		for (IWizardPage page : wizard.getPages()) {
			spanish.add(String.join("|", texts(page)));
		}
		// The language combo is the second child of the first page's composite.
		Combo languages = (Combo) ((Composite) wizard.getPages()[0].getControl()).getChildren()[1];
		languages.select(languages.indexOf(LanguageConstants.GERMANLITERAL));
		// The selection event starts the language change, and the loop below checks its effect on
		// each page.
		select(languages);

		for (IWizardPage page : wizard.getPages()) {
			List<String> german = texts(page);
			// Each page's joined texts must differ from its Spanish ones, taken earlier in the
			// same page order.
			assertNotEquals(spanish.remove(0), String.join("|", german), page.getName());
			// no "key?" of a missing message, no UTF-8 read as ISO-8859-1, nothing left in Spanish
			for (String text : german) {
				assertFalse(text.endsWith("?") || text.contains("Ã") || spanishOnly.contains(text), text);
			}
		}
		// German labels on the locations page and a German device type literal show the change
		// reached both the pages and the device type list.
		assertTrue(texts(wizard.getLocationWizardPage()).containsAll(List.of("Hinzufügen", "Räume")));
		assertEquals("Tür", wizard.getDeviceTypeList().getByName("DOOR").getLiteral());
	}

	/** Moves on as the Next button does, through the page's getNextPage. */
	private IWizardPage next(IceWizardPage page) {
		// getNextPage asks the page, as the Next button would, and showPage makes the dialog
		// display the result.
		IWizardPage nextPage = page.getNextPage();
		dialog.showPage(nextPage);
		return nextPage;
	}

	private static void select(Widget widget) {
		// An empty event is enough for handlers that look only at event.widget.
		widget.notifyListeners(SWT.Selection, new Event());
	}

	private static void selectRow(Table table, int index) {
		Event event = new Event();
		event.item = table.getItem(index);
		// The selection is set both on the table and in the event's item, since a listener may
		// read either one.
		table.setSelection(index);
		table.notifyListeners(SWT.Selection, event);
	}

	private static void selectTreeItem(Tree tree, TreeItem item) {
		Event event = new Event();
		event.item = item;
		tree.setSelection(item);
		tree.notifyListeners(SWT.Selection, event);
	}

	private static Button button(IWizardPage page, String key) {
		for (Control child : ((Composite) page.getControl()).getChildren()) {
			// Buttons are matched by their label in the current language, and the first match
			// wins; on a page with two buttons of the same label, the earlier child is returned.
			if (child instanceof Button && ((Button) child).getText().equals(IceMessagesManager.getMessage(key))) {
				return (Button) child;
			}
		}
		// No button with that label fails the test.
		throw new AssertionError(key);
	}

	/** The scenes table listens to its combos for modifications. */
	private static void choose(Combo combo, String item) {
		combo.setText(item);
		// Modify is fired by hand after setText, so the listener sees the new text.
		combo.notifyListeners(SWT.Modify, new Event());
	}

	/** Every text of the wizard's bundle in that language. */
	private static Set<String> messages(Locale locale) {
		IceMessagesManager.changeLocale(locale);
		// Every key of that locale's bundle is mapped through the manager, which now uses that
		// locale. The manager stays switched for the caller.
		return ResourceBundle.getBundle("es.dornebex.ice.knx.wizard.page.messages", locale).keySet().stream()
				.map(IceMessagesManager::getMessage).collect(Collectors.toSet());
	}

	private static List<String> texts(IWizardPage page) {
		List<String> texts = new ArrayList<String>();
		texts.add(page.getTitle());
		texts.add(page.getDescription());
		// Title, description, then widget texts in tree order, so the lists from two calls on one
		// page line up.
		collectTexts(page.getControl(), texts);
		return texts;
	}

	private static void collectTexts(Control control, List<String> texts) {
		// Table and Tree extend Composite but are tested before it, so only their column headers
		// are taken. Any other composite is searched recursively.
		if (control instanceof Label) {
			texts.add(((Label) control).getText());
		} else if (control instanceof Button) {
			texts.add(((Button) control).getText());
		} else if (control instanceof Table) {
			for (TableColumn column : ((Table) control).getColumns()) {
				texts.add(column.getText());
			}
		} else if (control instanceof Tree) {
			for (TreeColumn column : ((Tree) control).getColumns()) {
				texts.add(column.getText());
			}
		} else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collectTexts(child, texts);
			}
		}
	}
}
