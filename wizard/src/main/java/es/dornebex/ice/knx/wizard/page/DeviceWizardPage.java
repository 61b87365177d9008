package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.DeviceType;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;
import es.dornebex.ice.knx.wizard.listener.AlphanumericDataVerifyListener;
import es.dornebex.ice.knx.wizard.listener.LanguageChangedEventListener;

import java.util.Collections;
import java.util.Iterator;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Devices wizard page.
 * <p>
 * The devices of the chosen location (name, device type) and the aliases of the selected device,
 * edited through DeviceAliasTableSelectionListener. The chosen location and device are handed to
 * the wizard, so the Actions page starts on them.
 */
public class DeviceWizardPage extends IceWizardPage implements Listener, LanguageChangedEventListener {

	/* =====================
	 * GUI Config
	 */
	private static final int DEVICES_TABLE_COLUMN_NAME_INDEX = 0;
	/**
	 * Column indexes follow the order of DEVICES_TABLE_COLUMNS, and each widths array needs one
	 * entry per column key, matched by position.
	 */
	private static final int DEVICES_TABLE_COLUMN_TYPE_INDEX = 1;
	/**
	 * These are message keys; languageChangedEventOcurred passes them to setColumnTexts again.
	 */
	private static final String[] DEVICES_TABLE_COLUMNS = {"DeviceWizardPageNameLabel", "DeviceWizardPageDeviceTypeLabel"};
	private static final int[] DEVICES_TABLE_COLUMN_WIDTHS = {300, 250};
	private static final String[] ALIAS_TABLE_COLUMNS = {"DeviceWizardPageAliasLabel"};
	private static final int[] ALIAS_TABLE_COLUMN_WIDTHS = {300};
	private static final int LAYOUT_COLUMN_NUMBER = 2;
	private static final int LABEL_WIDTH = 100;

	/* =====================
	 * I18N constants
	 */
	private static final String WIZARD_PAGE_NAME = "DeviceWizardPageName";
	private static final String WIZARD_PAGE_TITLE = "DeviceWizardPageTitle";
	private static final String WIZARD_PAGE_DESCRIPTION = "DeviceWizardPageDesc";
	private static final String LOCATION_LABEL = "DeviceWizardPageLocationLabel";
	private static final String ADD_BUTTON_LABEL = "AddButton";
	private static final String REMOVE_BUTTON_LABEL = "RemoveButton";

	/* =====================
	 *  Help files names
	 */
	private static final String DEVICEWIZARDPAGE = "devicewizardpage";

	/* =====================
	 * GUI widgets
	 */
	protected Combo locationsCombo;
	private Label locationLabel;

	protected Table devicesTable;
	protected TableEditor devicesTableNameEditor;
	protected Text devicesTableNameText;
	protected TableEditor devicesTableTypeEditor;
	protected Combo devicesTableTypeCombo;

	protected Table deviceAliasTable;
	protected TableEditor deviceAliasTableEditor;
	protected Text deviceAliasTableText;

	protected Button addDeviceButton;
	protected Button removeDeviceButton;
	protected Button addAliasButton;
	protected Button removeAliasButton;

	/* =====================
	 * GUI data
	 */
	private Location selectedLocation;
	private Device selectedDevice;

	public DeviceWizardPage() {
		super(IceMessagesManager.getMessage(WIZARD_PAGE_NAME));
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
	}

	/**
	 * Event handler for GUI widgets, the row editors included
	 */
	@Override
	public void handleEvent(Event event) {
		if (event.widget == this.locationsCombo) {
			handleLocationComboEvent();
		} else if (event.widget == this.devicesTable) {
			handleDevicesTableEvent();
		} else if (event.widget == this.devicesTableNameText) {
			// This editor is opened only by handleDevicesTableEvent while a device is selected;
			// each change renames that device and its name cell.
			this.selectedDevice.setName(this.devicesTableNameText.getText());
			this.devicesTableNameEditor.getItem().setText(DEVICES_TABLE_COLUMN_NAME_INDEX, this.devicesTableNameText.getText());
		} else if (event.widget == this.devicesTableTypeCombo) {
			handleDeviceTypeComboEvent();
		} else if (event.widget == this.addDeviceButton) {
			handleAddDeviceButtonEvent();
		} else if (event.widget == this.removeDeviceButton) {
			handleRemoveDeviceButtonEvent();
		} else if (event.widget == this.addAliasButton) {
			handleAddAliasButtonEvent();
		} else if (event.widget == this.removeAliasButton) {
			handleRemoveAliasButtonEvent();
		}
		// Runs after every event, including ones from widgets matched by no branch.
		validate();
	}

	/**
	 * Shows the locations of the configuration, which a loaded file may have replaced, with the
	 * wizard's current location chosen if it is still one of them.
	 */
	@Override
	public void onEnterPage() {
		this.locationsCombo.removeAll();
		for (Location location : getIceWizard().getConfiguration().getLocations()) {
			this.locationsCombo.add(location.getName());
		}
		// indexOf gives -1 when the current location is absent or null; selecting -1 leaves the
		// emptied combo with no selection, so the page starts with no location.
		this.locationsCombo.select(getIceWizard().getConfiguration().getLocations().indexOf(getIceWizard().getCurrentLocation()));
		// Selecting in code sends no Selection event, so the handler is called directly.
		handleLocationComboEvent();
		validate();
	}

	@Override
	public void createPageControl(Composite parent) {
		// Two columns: the location row, then each table spanning two rows with its add and remove
		// buttons stacked at its right.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(LAYOUT_COLUMN_NUMBER, false));

		Composite locationComposite = new Composite(composite, SWT.NONE);
		locationComposite.setLayout(new GridLayout(2, false));
		locationComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, LAYOUT_COLUMN_NUMBER, 1));
		this.locationLabel = new Label(locationComposite, SWT.NONE);
		this.locationLabel.setText(IceMessagesManager.getMessage(LOCATION_LABEL));
		GridData gd = new GridData();
		gd.widthHint = LABEL_WIDTH;
		this.locationLabel.setLayoutData(gd);
		this.locationsCombo = new Combo(locationComposite, SWT.READ_ONLY | SWT.BORDER);
		this.locationsCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		this.devicesTable = createTable(composite, DEVICES_TABLE_COLUMNS, DEVICES_TABLE_COLUMN_WIDTHS);
		this.addDeviceButton = createButton(composite, ADD_BUTTON_LABEL);
		this.removeDeviceButton = createButton(composite, REMOVE_BUTTON_LABEL);
		// The same table gets two editors, one per column, so the name and the type of the
		// selected row are edited at once.
		this.devicesTableNameEditor = createTableEditor(this.devicesTable);
		this.devicesTableTypeEditor = createTableEditor(this.devicesTable);

		this.deviceAliasTable = createTable(composite, ALIAS_TABLE_COLUMNS, ALIAS_TABLE_COLUMN_WIDTHS);
		this.addAliasButton = createButton(composite, ADD_BUTTON_LABEL);
		this.removeAliasButton = createButton(composite, REMOVE_BUTTON_LABEL);
		this.deviceAliasTableEditor = createTableEditor(this.deviceAliasTable);

		composite.pack();
		setControl(composite);
	}

	@Override
	protected void addListeners() {
		this.locationsCombo.addListener(SWT.Selection, this);
		this.devicesTable.addListener(SWT.Selection, this);
		this.deviceAliasTable.addSelectionListener(new DeviceAliasTableSelectionListener(this));
		this.addDeviceButton.addListener(SWT.Selection, this);
		this.removeDeviceButton.addListener(SWT.Selection, this);
		this.addAliasButton.addListener(SWT.Selection, this);
		this.removeAliasButton.addListener(SWT.Selection, this);
	}

	/**
	 * Shows the devices of the chosen location and hands the location to the wizard.
	 */
	private void handleLocationComboEvent() {
		int index = this.locationsCombo.getSelectionIndex();
		// The combo lists the locations in the configuration's order, so the combo index is also
		// the list index.
		this.selectedLocation = (index == -1) ? null : getIceWizard().getConfiguration().getLocations().get(index);
		getIceWizard().setCurrentLocation(this.selectedLocation);

		// Editors are disposed before the rows they sit on are removed.
		disposeDevicesTableWidgetsEditors();
		this.devicesTable.removeAll();
		if (this.selectedLocation != null) {
			for (Device device : this.selectedLocation.getDevices()) {
				new TableItem(this.devicesTable, SWT.NONE).setText(new String[] {device.getName(),
						(device.getDeviceType() == null) ? "" : device.getDeviceType().getLiteral()});
			}
		}
		// A new location starts with no device selected, so the alias table is reset.
		this.selectedDevice = null;
		fillAliasTable();
	}

	/**
	 * Selects the device of the selected row, hands it to the wizard, opens the editors of its name
	 * and device type and shows its aliases.
	 */
	private void handleDevicesTableEvent() {
		disposeDevicesTableWidgetsEditors();
		int index = this.devicesTable.getSelectionIndex();
		// Rows are added in the order of the location's devices, so the row index is the device
		// index; rows exist only while a location is chosen.
		this.selectedDevice = (index == -1) ? null : this.selectedLocation.getDevices().get(index);
		getIceWizard().setCurrentDevice(this.selectedDevice);
		fillAliasTable();
		if (this.selectedDevice != null) {
			TableItem item = this.devicesTable.getItem(index);
			this.devicesTableNameText = openTextEditor(this.devicesTableNameEditor, item, DEVICES_TABLE_COLUMN_NAME_INDEX, this);
			this.devicesTableNameText.addVerifyListener(new AlphanumericDataVerifyListener());

			// The device types of the wizard's language, shown by their literals.
			this.devicesTableTypeCombo = new Combo(this.devicesTable, SWT.READ_ONLY);
			Iterator<DeviceType> deviceTypes = getIceWizard().getDeviceTypeList().iterator();
			while (deviceTypes.hasNext()) {
				this.devicesTableTypeCombo.add(deviceTypes.next().getLiteral());
			}
			// The text is set before the listener is added, so showing the row does not replace
			// the device's type, actions and parameters. A read-only combo shows the text only if
			// it is one of the listed literals.
			this.devicesTableTypeCombo.setText(item.getText(DEVICES_TABLE_COLUMN_TYPE_INDEX));
			this.devicesTableTypeCombo.addListener(SWT.Selection, this);
			this.devicesTableTypeEditor.setEditor(this.devicesTableTypeCombo, item, DEVICES_TABLE_COLUMN_TYPE_INDEX);

			this.devicesTableNameText.selectAll();
			this.devicesTableNameText.setFocus();
		}
	}

	/**
	 * Gives the selected device the chosen type and copies of the type's actions and parameters, in
	 * place of those it had. The Actions page writes the actions it last showed back into their
	 * device when it is entered again; entered now without a current device, it lets go of them.
	 */
	private void handleDeviceTypeComboEvent() {
		// This must run before the actions below are replaced; the method comment gives the
		// reason.
		getIceWizard().setCurrentDevice(null);
		getIceWizard().getActionWizardPage().onEnterPage();
		getIceWizard().setCurrentDevice(this.selectedDevice);
		// The combo is read-only, so its text is one of the literals just listed from this same
		// device type list.
		DeviceType deviceType = getIceWizard().getDeviceTypeList().getByLiteral(this.devicesTableTypeCombo.getText());
		this.selectedDevice.setDeviceType(deviceType);
		this.selectedDevice.getActions().clear();
		// These are copies, so later edits to the device's actions and parameters leave the device
		// type's own unchanged.
		this.selectedDevice.getActions().addAll(EcoreUtil.copyAll(deviceType.getActions()));
		this.selectedDevice.getParameters().clear();
		this.selectedDevice.getParameters().addAll(EcoreUtil.copyAll(deviceType.getParameters()));
		this.devicesTableTypeEditor.getItem().setText(DEVICES_TABLE_COLUMN_TYPE_INDEX, deviceType.getLiteral());
	}

	/**
	 * Adds a new device to the chosen location and opens the editors on its row.
	 */
	private void handleAddDeviceButtonEvent() {
		if (this.selectedLocation != null) {
			Device device = new Device();
			this.selectedLocation.getDevices().add(device);
			TableItem item = new TableItem(this.devicesTable, SWT.NONE);
			item.setText(new String[] {device.getName(), ""});
			// setSelection sends no Selection event, so the row handler is called directly; it
			// also opens the name editor on the new row.
			this.devicesTable.setSelection(item);
			handleDevicesTableEvent();
		}
	}

	private void handleRemoveDeviceButtonEvent() {
		int index = this.devicesTable.getSelectionIndex();
		if (index != -1) {
			// Editors are disposed first; then the device and its row are removed at the same
			// index.
			disposeDevicesTableWidgetsEditors();
			// Rows and devices are in the same order.
			this.selectedLocation.getDevices().remove(index);
			this.devicesTable.remove(index);
			// No device remains selected, so the wizard's current device and the alias table are
			// reset as well.
			this.selectedDevice = null;
			getIceWizard().setCurrentDevice(null);
			fillAliasTable();
		}
	}

	/**
	 * Adds an empty alias to the selected device and opens its editor.
	 */
	private void handleAddAliasButtonEvent() {
		if (this.selectedDevice != null) {
			// The alias and its row are both appended at the end, which keeps the table index
			// equal to the list index that DeviceAliasTableSelectionListener writes through.
			this.selectedDevice.getAlternativeNames().add(new AlternativeName());
			TableItem item = new TableItem(this.deviceAliasTable, SWT.NONE);
			// selectAliasTableRow also selects the new row, so the first keystroke already renames
			// this alias.
			DeviceAliasTableSelectionListener.selectAliasTableRow(item, new DeviceAliasTableSelectionListener(this));
		}
	}

	private void handleRemoveAliasButtonEvent() {
		int index = this.deviceAliasTable.getSelectionIndex();
		if (this.selectedDevice != null && index != -1) {
			disposeDevicesAliasTableWidgetsEditors();
			this.selectedDevice.getAlternativeNames().remove(index);
			this.deviceAliasTable.remove(index);
		}
	}

	private void fillAliasTable() {
		fillAliasTable(this.deviceAliasTable, this.deviceAliasTableEditor, (this.selectedDevice == null) ? null : this.selectedDevice.getAlternativeNames());
	}

	private void disposeDevicesTableWidgetsEditors() {
		disposeEditor(this.devicesTableNameEditor);
		disposeEditor(this.devicesTableTypeEditor);
	}

	protected void disposeDevicesAliasTableWidgetsEditors() {
		disposeEditor(this.deviceAliasTableEditor);
	}

	/**
	 * Validates the devices of the chosen location.
	 */
	protected void validate() {
		// With no location chosen, an empty list is validated.
		validate((this.selectedLocation == null) ? Collections.<Device>emptyList() : this.selectedLocation.getDevices());
	}

	public Device getSelectedDevice() {
		return this.selectedDevice;
	}

	@Override
	public IceWizardPage findNextPage() {
		return getIceWizard().getActionWizardPage();
	}

	@Override
	public void performHelp() {
		showNavigatorHelp(DEVICEWIZARDPAGE);
	}

	@Override
	public void checkData() {
	}

	@Override
	public void languageChangedEventOcurred(LanguageChangedEvent e) {
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
		this.locationLabel.setText(IceMessagesManager.getMessage(LOCATION_LABEL));
		setColumnTexts(this.devicesTable, DEVICES_TABLE_COLUMNS);
		setColumnTexts(this.deviceAliasTable, ALIAS_TABLE_COLUMNS);
		this.addDeviceButton.setText(IceMessagesManager.getMessage(ADD_BUTTON_LABEL));
		this.removeDeviceButton.setText(IceMessagesManager.getMessage(REMOVE_BUTTON_LABEL));
		this.addAliasButton.setText(IceMessagesManager.getMessage(ADD_BUTTON_LABEL));
		this.removeAliasButton.setText(IceMessagesManager.getMessage(REMOVE_BUTTON_LABEL));
	}
}
