package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.KnxScene;
import es.dornebex.ice.knx.util.KnxValidator;
import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;
import es.dornebex.ice.knx.wizard.listener.LanguageChangedEventListener;
import es.dornebex.ice.knx.wizard.proposal.ContentProposalAdapterGroupAddress;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Scenes wizard page.
 * <p>
 * The scenes of the configuration (name, group address, DPT, value, minor type) and the aliases of
 * the selected scene. The cells of the selected scene are edited through ScenesTableSelectionListener,
 * its aliases through SceneAliasTableSelectionListener.
 */
public class SceneWizardPage extends IceWizardPage implements Listener, LanguageChangedEventListener {

	/* =====================
	 * GUI Config
	 */
	/**
	 * Column order as ScenesTableSelectionListener reads and writes the cells: name 0, group
	 * address 1, DPT 2, value 3, minor type 4.
	 */
	private static final String[] SCENES_TABLE_COLUMNS = {"SceneWizardPageNameLabel", "SceneWizardPageGroupAddressLabel",
			"SceneWizardPageDptLabel", "SceneWizardPageValueLabel", "SceneWizardPageDptMinorTypeLabel"};
	/**
	 * One width per entry of SCENES_TABLE_COLUMNS, in the same order.
	 */
	private static final int[] SCENES_TABLE_COLUMN_WIDTHS = {130, 140, 80, 60, 200};
	private static final String[] ALIAS_TABLE_COLUMNS = {"SceneWizardPageAliasLabel"};
	private static final int[] ALIAS_TABLE_COLUMN_WIDTHS = {300};
	private static final int LAYOUT_COLUMN_NUMBER = 2;

	/* =====================
	 * I18N constants
	 */
	private static final String WIZARD_PAGE_NAME = "SceneWizardPageName";
	private static final String WIZARD_PAGE_TITLE = "SceneWizardPageTitle";
	private static final String WIZARD_PAGE_DESCRIPTION = "SceneWizardPageDesc";
	private static final String ADD_BUTTON_LABEL = "AddButton";
	private static final String REMOVE_BUTTON_LABEL = "RemoveButton";
	private static final String WARNING_MESSAGE_WRONG_GROUP_ADDRESS = "SceneWizardPageWrongGroupAddressMsg";
	private static final String WARNING_MESSAGE_WRONG_VALUE = "SceneWizardPageWrongValueMsg";

	/** Group address of a new scene until the user edits it, as for a new action. */
	private static final String NEW_SCENE_GROUPADDRESS = "0/0/0";

	/* =====================
	 *  Help files names
	 */
	private static final String SCENEWIZARDPAGE = "scenewizardpage";

	/* =====================
	 * GUI widgets
	 */
	protected Table scenesTable;

	protected TableEditor scenesTableNameEditor;
	protected Text scenesTableNameText;

	protected TableEditor scenesTableGroupAddressEditor;
	protected Text scenesTableGroupAddressText;

	protected TableEditor scenesTableDptEditor;
	protected Combo scenesTableDptCombo;

	protected TableEditor scenesTableValueEditor;
	protected Text scenesTableValueText;

	protected TableEditor scenesTableMinorTypeEditor;
	protected Combo scenesTableMinorTypeCombo;

	protected Table sceneAliasTable;
	protected TableEditor sceneAliasTableEditor;
	protected Text sceneAliasTableText;

	protected Button addSceneButton;
	protected Button removeSceneButton;
	protected Button addAliasButton;
	protected Button removeAliasButton;

	/* =====================
	 * GUI data
	 */
	protected KnxScene selectedScene;

	// ETS group address list
	protected ArrayList<String> groupAddressList = new ArrayList<String>();

	protected ContentProposalAdapterGroupAddress contentProposalAdapterGroupAddressText;

	public SceneWizardPage() {
		super(IceMessagesManager.getMessage(WIZARD_PAGE_NAME));
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
	}

	/**
	 * Event handler for GUI widgets
	 */
	@Override
	public void handleEvent(Event event) {
		if (event.widget == this.scenesTable) {
			handleScenesTableEvent();
		} else if (event.widget == this.addSceneButton) {
			handleAddSceneButtonEvent();
		} else if (event.widget == this.removeSceneButton) {
			handleRemoveSceneButtonEvent();
		} else if (event.widget == this.addAliasButton) {
			handleAddAliasButtonEvent();
		} else if (event.widget == this.removeAliasButton) {
			handleRemoveAliasButtonEvent();
		}
		// Runs after every handled event, so the page message reflects the latest add or remove.
		validate();
	}

	/**
	 * Shows the scenes of the configuration, which a loaded file may have replaced, and takes the
	 * group address proposals from the ETS information.
	 */
	@Override
	public void onEnterPage() {
		// Without ETS information the list keeps its earlier contents, and is empty if it was
		// never filled.
		if (getIceWizard().getConfiguration().getEsfInformation() != null) {
			groupAddressList = getEsfGroupAddresses();
		}

		// Editors go first, so none is left attached to a row that removeAll drops.
		disposeScenesTableWidgetsEditors();
		this.scenesTable.removeAll();
		for (KnxScene scene : getIceWizard().getConfiguration().getScenes()) {
			addScenesTableItem(scene);
		}
		this.selectedScene = null;
		fillAliasTable();
		validate();
	}

	@Override
	public void createPageControl(Composite parent) {
		// Two columns: each table spans two rows and its add and remove buttons stack at its right.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(LAYOUT_COLUMN_NUMBER, false));

		this.scenesTable = createTable(composite, SCENES_TABLE_COLUMNS, SCENES_TABLE_COLUMN_WIDTHS);
		this.addSceneButton = createButton(composite, ADD_BUTTON_LABEL);
		this.removeSceneButton = createButton(composite, REMOVE_BUTTON_LABEL);
		this.scenesTableNameEditor = createTableEditor(this.scenesTable);
		this.scenesTableGroupAddressEditor = createTableEditor(this.scenesTable);
		this.scenesTableDptEditor = createTableEditor(this.scenesTable);
		this.scenesTableValueEditor = createTableEditor(this.scenesTable);
		this.scenesTableMinorTypeEditor = createTableEditor(this.scenesTable);

		this.sceneAliasTable = createTable(composite, ALIAS_TABLE_COLUMNS, ALIAS_TABLE_COLUMN_WIDTHS);
		this.addAliasButton = createButton(composite, ADD_BUTTON_LABEL);
		this.removeAliasButton = createButton(composite, REMOVE_BUTTON_LABEL);
		this.sceneAliasTableEditor = createTableEditor(this.sceneAliasTable);

		composite.pack();
		setControl(composite);
	}

	@Override
	protected void addListeners() {
		// The page listener comes first, so the scene is selected before the row editors open.
		this.scenesTable.addListener(SWT.Selection, this);
		this.scenesTable.addSelectionListener(new ScenesTableSelectionListener(this));
		this.sceneAliasTable.addSelectionListener(new SceneAliasTableSelectionListener(this));
		this.addSceneButton.addListener(SWT.Selection, this);
		this.removeSceneButton.addListener(SWT.Selection, this);
		this.addAliasButton.addListener(SWT.Selection, this);
		this.removeAliasButton.addListener(SWT.Selection, this);
	}

	/**
	 * Selects the scene of the selected row and shows its aliases.
	 */
	private void handleScenesTableEvent() {
		int index = this.scenesTable.getSelectionIndex();
		// The row index is used as the index into getScenes. Rows are built in list order and
		// appended in step with it.
		this.selectedScene = (index == -1) ? null : getIceWizard().getConfiguration().getScenes().get(index);
		fillAliasTable();
	}

	/**
	 * Adds a new scene with the default group address and opens the editors on its row.
	 */
	private void handleAddSceneButtonEvent() {
		// selectTableRow creates new editors without disposing old ones, so earlier editors are
		// cleared here first.
		disposeScenesTableWidgetsEditors();
		KnxScene scene = new KnxScene();
		scene.setName("");
		scene.setGroupAddress(NEW_SCENE_GROUPADDRESS);
		// The value starts empty, and validate skips empty values, so a new scene is not reported
		// until a value is typed.
		scene.setValue("");
		getIceWizard().getConfiguration().getScenes().add(scene);

		TableItem item = addScenesTableItem(scene);
		// A programmatic setSelection sends no Selection event. selectedScene and the alias table
		// are therefore set by hand before the editors open, because their modify listener writes
		// to selectedScene.
		this.scenesTable.setSelection(item);
		this.selectedScene = scene;
		fillAliasTable();
		ScenesTableSelectionListener.selectTableRow(item, new ScenesTableSelectionListener(this));
	}

	private void handleRemoveSceneButtonEvent() {
		int index = this.scenesTable.getSelectionIndex();
		if (index != -1) {
			disposeScenesTableWidgetsEditors();
			// Rows and scenes are in the same order.
			getIceWizard().getConfiguration().getScenes().remove(index);
			this.scenesTable.remove(index);
			this.selectedScene = null;
			fillAliasTable();
		}
	}

	/**
	 * Adds an empty alias to the selected scene and opens its editor.
	 */
	private void handleAddAliasButtonEvent() {
		if (this.selectedScene != null) {
			// Only one alias editor is open at a time. The previous one is disposed before a new
			// row gets its own editor.
			disposeEditor(this.sceneAliasTableEditor);
			this.selectedScene.getAlternativeNames().add(new AlternativeName());
			TableItem item = new TableItem(this.sceneAliasTable, SWT.NONE);
			// The alias listener finds the alias by the selected row.
			this.sceneAliasTable.setSelection(item);
			SceneAliasTableSelectionListener.selectAliasTableRow(item, new SceneAliasTableSelectionListener(this));
		}
	}

	private void handleRemoveAliasButtonEvent() {
		int index = this.sceneAliasTable.getSelectionIndex();
		if (this.selectedScene != null && index != -1) {
			disposeEditor(this.sceneAliasTableEditor);
			// Aliases and alias rows share order, so the same index removes both.
			this.selectedScene.getAlternativeNames().remove(index);
			this.sceneAliasTable.remove(index);
		}
	}

	private TableItem addScenesTableItem(KnxScene scene) {
		TableItem item = new TableItem(this.scenesTable, SWT.NONE);
		// The DPT and minor type cells hold enum literals, the same strings the editor combos
		// list. This lets the combos take the cell text as their selection.
		item.setText(new String[] {text(scene.getName()), text(scene.getGroupAddress()), scene.getDpt().getLiteral(),
				text(scene.getValue()), scene.getMinorType().getLiteral()});
		return item;
	}

	/** A scene read from a file may leave its strings unset. */
	private static String text(String value) {
		return (value == null) ? "" : value;
	}

	private void fillAliasTable() {
		fillAliasTable(this.sceneAliasTable, this.sceneAliasTableEditor, (this.selectedScene == null) ? null : this.selectedScene.getAlternativeNames());
	}

	/**
	 * Disposes the editors left on the edited row of the scenes table.
	 */
	protected void disposeScenesTableWidgetsEditors() {
		disposeEditor(this.scenesTableNameEditor);
		disposeEditor(this.scenesTableGroupAddressEditor);
		disposeEditor(this.scenesTableDptEditor);
		disposeEditor(this.scenesTableValueEditor);
		disposeEditor(this.scenesTableMinorTypeEditor);
	}

	/**
	 * Reports the first scene with a wrong group address or a value out of its DPT; otherwise the
	 * model's own constraints on the scenes. Empty addresses and values are not checked yet.
	 */
	protected void validate() {
		// Scenes are checked in list order, and within each scene the group address comes before
		// the value. The first failure sets the message and ends validation.
		for (KnxScene scene : getIceWizard().getConfiguration().getScenes()) {
			if (scene.getGroupAddress() != null && scene.getGroupAddress().length() > 0
					&& !KnxValidator.checkGroupAddress(scene.getGroupAddress())) {
				setErrorMessage(IceMessagesManager.getMessage(WARNING_MESSAGE_WRONG_GROUP_ADDRESS));
				return;
			}
			if (scene.getValue() != null && scene.getValue().length() > 0
					&& !KnxValidator.checkValue(scene.getValue(), scene.getDpt(), scene.getMinorType())) {
				setErrorMessage(IceMessagesManager.getMessage(WARNING_MESSAGE_WRONG_VALUE));
				return;
			}
		}
		// Reached only when no scene has a wrong address or value. The model's constraints then
		// decide the message.
		validate(getObjectsForValidation());
	}

	protected List<? extends EObject> getObjectsForValidation() {
		// Validation covers every scene, not only the selected one.
		return getIceWizard().getConfiguration().getScenes();
	}

	@Override
	public IceWizardPage findNextPage() {
		// After scenes the wizard moves on to the locations page.
		return getIceWizard().getLocationWizardPage();
	}

	@Override
	public void performHelp() {
		showNavigatorHelp(SCENEWIZARDPAGE);
	}

	@Override
	public void checkData() {
	}

	@Override
	public void languageChangedEventOcurred(LanguageChangedEvent e) {
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
		setColumnTexts(this.scenesTable, SCENES_TABLE_COLUMNS);
		setColumnTexts(this.sceneAliasTable, ALIAS_TABLE_COLUMNS);
		this.addSceneButton.setText(IceMessagesManager.getMessage(ADD_BUTTON_LABEL));
		this.removeSceneButton.setText(IceMessagesManager.getMessage(REMOVE_BUTTON_LABEL));
		this.addAliasButton.setText(IceMessagesManager.getMessage(ADD_BUTTON_LABEL));
		this.removeAliasButton.setText(IceMessagesManager.getMessage(REMOVE_BUTTON_LABEL));
	}
}
