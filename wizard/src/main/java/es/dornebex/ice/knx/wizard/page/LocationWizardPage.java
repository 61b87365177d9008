/*
 * Edits the configuration's list of locations in place. The row at an index of the locations table
 * is the location at the same index of getLocations. Selecting a row opens text editors on its
 * name and description, and their Modify events write straight into the model and into the row.
 * The alias table shows the selected location's alternative names;
 * LocationAliasTableSelectionListener edits them and gets the page as its argument. Each handled
 * event and each entry to the page validates every location again. onEnterPage rebuilds the table
 * from the configuration and clears the selection.
 */
package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;
import es.dornebex.ice.knx.wizard.listener.AlphanumericDataVerifyListener;
import es.dornebex.ice.knx.wizard.listener.LanguageChangedEventListener;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Locations wizard page.
 * <p>
 * The locations of the configuration (name, description) and the aliases of the selected location,
 * edited through LocationAliasTableSelectionListener. A location without a name is reported by the
 * model's validation.
 */
public class LocationWizardPage extends IceWizardPage implements Listener, LanguageChangedEventListener {

	/* =====================
	 * GUI Config
	 */
	private static final int LOCATIONS_TABLE_COLUMN_NAME_INDEX = 0;
	/**
	 * Used both to place the description editor and to copy edited text back into the row.
	 */
	private static final int LOCATIONS_TABLE_COLUMN_DESCRIPTION_INDEX = 1;
	private static final String[] LOCATIONS_TABLE_COLUMNS = {"LocationWizardPageNameLabel", "LocationWizardPageDescriptionLabel"};
	/**
	 * Pixel widths, one for each key of LOCATIONS_TABLE_COLUMNS; createTable makes one column per
	 * width and setColumnTexts labels columns by key index, so the two arrays must have the same
	 * length.
	 */
	private static final int[] LOCATIONS_TABLE_COLUMN_WIDTHS = {250, 350};
	private static final String[] ALIAS_TABLE_COLUMNS = {"LocationWizardPageAliasLabel"};
	private static final int[] ALIAS_TABLE_COLUMN_WIDTHS = {300};
	/**
	 * Two grid columns: a table in the first, its stacked add and remove buttons in the second.
	 */
	private static final int LAYOUT_COLUMN_NUMBER = 2;

	/* =====================
	 * I18N constants
	 */
	private static final String WIZARD_PAGE_NAME = "LocationWizardPageName";
	private static final String WIZARD_PAGE_TITLE = "LocationWizardPageTitle";
	private static final String WIZARD_PAGE_DESCRIPTION = "LocationWizardPageDesc";
	private static final String ADD_BUTTON_LABEL = "AddButton";
	private static final String REMOVE_BUTTON_LABEL = "RemoveButton";

	/* =====================
	 *  Help files names
	 */
	private static final String LOCATIONWIZARDPAGE = "locationwizardpage";

	/* =====================
	 * GUI widgets
	 */
	protected Table locationsTable;
	protected TableEditor locationsTableNameEditor;
	/**
	 * A new text is made on every row selection, and handleEvent compares events against the
	 * current one only.
	 */
	protected Text locationsTableNameText;
	protected TableEditor locationsTableDescriptionEditor;
	protected Text locationsTableDescriptionText;

	private Table locationAliasTable;
	private TableEditor locationAliasTableEditor;
	/**
	 * Read and written only through getLocationAliasTableText and setLocationAliasTableText.
	 */
	private Text locationAliasTableText;

	protected Button addLocationButton;
	protected Button removeLocationButton;
	protected Button addAliasButton;
	protected Button removeAliasButton;

	/* =====================
	 * GUI data
	 */
	private Location selectedLocation;

	public LocationWizardPage() {
		super(IceMessagesManager.getMessage(WIZARD_PAGE_NAME));
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
	}

	/**
	 * Event handler for GUI widgets, the row editors included
	 */
	@Override
	public void handleEvent(Event event) {
		// Edits from the row texts arrive here as SWT.Modify, because openTextEditor registered
		// this page as their listener.
		if (event.widget == this.locationsTable) {
			handleLocationsTableEvent();
		} else if (event.widget == this.locationsTableNameText) {
			// selectedLocation is set whenever this text exists, since handleLocationsTableEvent
			// opens it only for a selected location.
			this.selectedLocation.setName(this.locationsTableNameText.getText());
			// Writes the text into the row too, so the table shows the new name without being
			// rebuilt.
			this.locationsTableNameEditor.getItem().setText(LOCATIONS_TABLE_COLUMN_NAME_INDEX, this.locationsTableNameText.getText());
		} else if (event.widget == this.locationsTableDescriptionText) {
			this.selectedLocation.setDescription(this.locationsTableDescriptionText.getText());
			this.locationsTableDescriptionEditor.getItem().setText(LOCATIONS_TABLE_COLUMN_DESCRIPTION_INDEX,
					this.locationsTableDescriptionText.getText());
		} else if (event.widget == this.addLocationButton) {
			handleAddLocationButtonEvent();
		} else if (event.widget == this.removeLocationButton) {
			handleRemoveLocationButtonEvent();
		} else if (event.widget == this.addAliasButton) {
			handleAddAliasButtonEvent();
		} else if (event.widget == this.removeAliasButton) {
			handleRemoveAliasButtonEvent();
		}
		// Runs after each keystroke in the editors as well, so the error message follows the name
		// as it is typed.
		validate(getObjectsForValidation());
	}

	/**
	 * Shows the locations of the configuration, which a loaded file may have replaced.
	 */
	@Override
	public void onEnterPage() {
		// Closes the open editors first, since the rows they sit on are about to be removed.
		disposeLocationsTableWidgetsEditors();
		this.locationsTable.removeAll();
		for (Location location : getIceWizard().getConfiguration().getLocations()) {
			new TableItem(this.locationsTable, SWT.NONE).setText(new String[] {location.getName(), location.getDescription()});
		}
		// The rebuilt table has no selected row, so no location is selected and the alias table is
		// emptied.
		this.selectedLocation = null;
		fillAliasTable();
		validate(getObjectsForValidation());
	}

	@Override
	public void createPageControl(Composite parent) {
		// Two columns: each table spans two rows and its add and remove buttons stack at its right.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(LAYOUT_COLUMN_NUMBER, false));

		this.locationsTable = createTable(composite, LOCATIONS_TABLE_COLUMNS, LOCATIONS_TABLE_COLUMN_WIDTHS);
		this.addLocationButton = createButton(composite, ADD_BUTTON_LABEL);
		this.removeLocationButton = createButton(composite, REMOVE_BUTTON_LABEL);
		// Two editors on the same table, one for each column, so name and description are open
		// together on the selected row.
		this.locationsTableNameEditor = createTableEditor(this.locationsTable);
		this.locationsTableDescriptionEditor = createTableEditor(this.locationsTable);

		this.locationAliasTable = createTable(composite, ALIAS_TABLE_COLUMNS, ALIAS_TABLE_COLUMN_WIDTHS);
		this.addAliasButton = createButton(composite, ADD_BUTTON_LABEL);
		this.removeAliasButton = createButton(composite, REMOVE_BUTTON_LABEL);
		// The only editor of the alias table; fillAliasTable and handleRemoveAliasButtonEvent
		// dispose its control.
		this.locationAliasTableEditor = createTableEditor(this.locationAliasTable);

		composite.pack();
		setControl(composite);
	}

	@Override
	protected void addListeners() {
		this.locationsTable.addListener(SWT.Selection, this);
		// Alias rows are handled by a separate listener that gets this page, not by handleEvent.
		this.locationAliasTable.addSelectionListener(new LocationAliasTableSelectionListener(this));
		this.addLocationButton.addListener(SWT.Selection, this);
		this.removeLocationButton.addListener(SWT.Selection, this);
		this.addAliasButton.addListener(SWT.Selection, this);
		this.removeAliasButton.addListener(SWT.Selection, this);
	}

	/**
	 * Selects the location of the selected row, opens the editors of its name and description and
	 * shows its aliases.
	 */
	private void handleLocationsTableEvent() {
		// Closes the editors of the row selected before, so only the new row has editors.
		disposeLocationsTableWidgetsEditors();
		int index = this.locationsTable.getSelectionIndex();
		// The row index picks the location, as rows and locations are in the same order.
		this.selectedLocation = (index == -1) ? null : getIceWizard().getConfiguration().getLocations().get(index);
		fillAliasTable();
		if (this.selectedLocation != null) {
			TableItem item = this.locationsTable.getItem(index);
			this.locationsTableNameText = openTextEditor(this.locationsTableNameEditor, item,
					LOCATIONS_TABLE_COLUMN_NAME_INDEX, this);
			// Only the name is filtered; the description takes any text.
			this.locationsTableNameText.addVerifyListener(new AlphanumericDataVerifyListener());
			this.locationsTableDescriptionText = openTextEditor(this.locationsTableDescriptionEditor, item,
					LOCATIONS_TABLE_COLUMN_DESCRIPTION_INDEX, this);
			// Selected and focused, so typing replaces the whole name at once.
			this.locationsTableNameText.selectAll();
			this.locationsTableNameText.setFocus();
		}
	}

	/**
	 * Adds a new location and opens the editors on its row; it is reported until it gets a name.
	 */
	private void handleAddLocationButtonEvent() {
		Location location = new Location();
		// Appended to the model and then to the table, so the new row and the new location share
		// the last index.
		getIceWizard().getConfiguration().getLocations().add(location);
		TableItem item = new TableItem(this.locationsTable, SWT.NONE);
		item.setText(new String[] {location.getName(), location.getDescription()});
		// A programmatic setSelection sends no SWT.Selection event, so the row handler is called
		// directly to open the editors.
		this.locationsTable.setSelection(item);
		handleLocationsTableEvent();
	}

	private void handleRemoveLocationButtonEvent() {
		int index = this.locationsTable.getSelectionIndex();
		// With no selected row nothing is removed.
		if (index != -1) {
			disposeLocationsTableWidgetsEditors();
			// Rows and locations are in the same order.
			getIceWizard().getConfiguration().getLocations().remove(index);
			// The row goes at the same index as the location, which keeps rows and locations
			// aligned.
			this.locationsTable.remove(index);
			// The removed location's aliases are no longer shown.
			this.selectedLocation = null;
			fillAliasTable();
		}
	}

	/**
	 * Adds an empty alias to the selected location and opens its editor.
	 */
	private void handleAddAliasButtonEvent() {
		if (this.selectedLocation != null) {
			// An alias gets a row even while it has no name; fillAliasTable shows a null name as
			// "".
			this.selectedLocation.getAlternativeNames().add(new AlternativeName());
			TableItem item = new TableItem(this.locationAliasTable, SWT.NONE);
			// A new listener instance goes to the static helper; it is not the one registered in
			// addListeners.
			LocationAliasTableSelectionListener.selectAliasTableRow(item, new LocationAliasTableSelectionListener(this));
		}
	}

	private void handleRemoveAliasButtonEvent() {
		int index = this.locationAliasTable.getSelectionIndex();
		// Needs both a selected location and a selected alias row.
		if (this.selectedLocation != null && index != -1) {
			// The alias editor is closed before the row it sits on is removed.
			disposeEditor(this.locationAliasTableEditor);
			this.selectedLocation.getAlternativeNames().remove(index);
			this.locationAliasTable.remove(index);
		}
	}

	private void fillAliasTable() {
		// Passing null when no location is selected leaves the alias table empty.
		fillAliasTable(this.locationAliasTable, this.locationAliasTableEditor, (this.selectedLocation == null) ? null : this.selectedLocation.getAlternativeNames());
	}

	private void disposeLocationsTableWidgetsEditors() {
		disposeEditor(this.locationsTableNameEditor);
		disposeEditor(this.locationsTableDescriptionEditor);
	}

	/**
	 * Every location of the configuration is validated, not only the selected one, so a location
	 * without a name anywhere in the list is reported.
	 */
	protected List<? extends EObject> getObjectsForValidation() {
		return getIceWizard().getConfiguration().getLocations();
	}

	public Location getSelectedLocation() {
		return this.selectedLocation;
	}

	/**
	 * Accessors of the alias table's widgets, for code outside the page that gets the page as its
	 * argument.
	 */
	public Table getLocationAliasTable() {
		return this.locationAliasTable;
	}

	public TableEditor getLocationAliasTableEditor() {
		return this.locationAliasTableEditor;
	}

	public Text getLocationAliasTableText() {
		return this.locationAliasTableText;
	}

	public void setLocationAliasTableText(Text locationAliasTableText) {
		this.locationAliasTableText = locationAliasTableText;
	}

	@Override
	public IceWizardPage findNextPage() {
		// Asked both by getNextPage, which enters that page, and by canFlipToNextPage, which does
		// not.
		return getIceWizard().getDeviceWizardPage();
	}

	@Override
	public void performHelp() {
		showNavigatorHelp(LOCATIONWIZARDPAGE);
	}

	@Override
	public void checkData() {
	}

	@Override
	public void languageChangedEventOcurred(LanguageChangedEvent e) {
		// Every text the page shows is read again from the bundle that IceMessagesManager now
		// holds, the column headers of both tables included.
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
		setColumnTexts(this.locationsTable, LOCATIONS_TABLE_COLUMNS);
		setColumnTexts(this.locationAliasTable, ALIAS_TABLE_COLUMNS);
		this.addLocationButton.setText(IceMessagesManager.getMessage(ADD_BUTTON_LABEL));
		this.removeLocationButton.setText(IceMessagesManager.getMessage(REMOVE_BUTTON_LABEL));
		this.addAliasButton.setText(IceMessagesManager.getMessage(ADD_BUTTON_LABEL));
		this.removeAliasButton.setText(IceMessagesManager.getMessage(REMOVE_BUTTON_LABEL));
	}
}
