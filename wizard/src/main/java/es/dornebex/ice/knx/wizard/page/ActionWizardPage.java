package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.Action;
import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxAction;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.Parameter;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.knx.util.KnxValidator;
import es.dornebex.ice.knx.wizard.IceWizard;
import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;
import es.dornebex.ice.knx.wizard.listener.LanguageChangedEventListener;
import es.dornebex.ice.knx.wizard.proposal.ContentProposalAdapterGroupAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Actions wizard page.
 * <p>
 * In this page we manage the locations, devices, parameters and actions configuration 
 *
 */
public class ActionWizardPage extends IceWizardPage implements Listener, LanguageChangedEventListener {

	/* =====================
	 * GUI Config 
	 */
	protected static final int ACTION_TREE_COLUMN_GROUPADDRESS_INDEX   = 0;	
	/**
	 * Column indexes must match the order in which createActionsTree inserts the columns, because
	 * rows are filled by these same indexes.
	 */
	protected static final int ACTION_TREE_COLUMN_DPT_INDEX            = 1;
	protected static final int ACTION_TREE_COLUMN_MINORTYPE_INDEX      = 2;
	protected static final int ACTION_TREE_COLUMN_VALUE_INDEX          = 3;
	protected static final int ACTION_TREE_COLUMN_LABEL_VALUE_INDEX    = 4;

	protected static final int ACTION_TREE_COLUMN_GROUPADDRESS_WIDTH   = 140;
	protected static final int ACTION_TREE_COLUMN_DPT_WIDTH            = 175;
	protected static final int ACTION_TREE_COLUMN_MINORTYPE_WIDTH      = 175;
	protected static final int ACTION_TREE_COLUMN_VALUE_WIDTH          = 50;
	protected static final int ACTION_TREE_COLUMN_LABEL_VALUE_WIDTH    = 100;

	/**
	 * Each combo row is a label, the combo and an empty filler label, so the three columns fill
	 * one grid row each.
	 */
	private static final int LAYOUT_COLUMN_NUMBER = 3;	
	private static final int TREE_LAYOUT_DATA_HEIGHT_HINT = 300;
	private static final int TREE_MINIMUM_WIDTH = 50;
	private static final int BUTTON_WIDTH = 120;
	private static final int LABEL_WIDTH = 100;

	private static final int TREE_HORIZONTAL_SPAN = 2;
	private static final int TREE_VERTICAL_SPAN = 2;	
	private static final int BUTTON_HORIZONTAL_SPAN = 1;
	private static final int BUTTON_VERTICAL_SPAN = 1;
	private static final int COMBO_HORIZONTAL_SPAN = 1;
	private static final int COMBO_VERTICAL_SPAN = 1;

	private static final String CONTEXT_ID = ".actionwizardhelp";

	/* =====================
	 * I18N constants
	 */	
	private static final String WIZARD_PAGE_NAME =  "ActionWizardPageName";
	private static final String WIZARD_PAGE_TITLE = "ActionWizardPageTitle";
	private static final String WIZARD_PAGE_DESCRIPTION = "ActionWizardPageDesc";
	private static final String DEVICE_LABEL = "ActionWizardPageDeviceLabel";
	private static final String LOCATION_LABEL = "ActionWizardPageLocationLabel";

	private static final String ACTION_TREE_COLUMN_GROUPADDRESS = "ActionWizardPageGroupAddressLabel";
	private static final String ACTION_TREE_COLUMN_DPT          = "ActionWizardPageDptLabel";
	private static final String ACTION_TREE_COLUMN_MINORTYPE    = "ActionWizardPageDptMinorTypeLabel";
	private static final String ACTION_TREE_COLUMN_VALUE        = "ActionWizardPageValueLabel";
	private static final String ACTION_TREE_COLUMN_LABEL_VALUE  = "ActionWizardPageLabelValueLabel";
	private static final String ADD_ACTION_BUTTON_LABEL         = "AddButton";
	private static final String REMOVE_ACTION_BUTTON_LABEL      = "RemoveButton";
	private static final String WITHOUT_PARAMS                  = "ActionWizardPageNoParamsLabel";
	/**
	 * Default group address given to every newly added action until the user edits it.
	 */
	private static final String NEW_ACTION_GROUPADDRESS         = "0/0/0";

	private static final String WARNING_MESSAGE_WRONG_GROUP_ADDRESS = "ActionWizardPageWrongGroupAddressMsg";

	/* =====================
	 *  Help files names
	 */
	private static final String ACTIONWIZARDPAGE = "actionwizardpage";  

	/* =====================
	 * GUI widgets
	 */
	protected Tree actionsTree;

	protected TreeEditor actionsTreeGroupAddressEditor;
	protected Text actionsTreeGroupAddressText;

	protected TreeEditor actionsTreeDptEditor;
	protected Combo actionsTreeDptCombo;

	protected TreeEditor actionsTreeMinorTypeEditor;
	protected Combo actionsTreeMinorTypeCombo;

	protected TreeEditor actionsTreeValueEditor;
	protected Text actionsTreeValueText;

	protected TreeEditor actionsTreeLabelValueEditor;
	protected Text actionsTreeLabelValueText;

	private Combo locationsCombo;
	private Combo devicesCombo;
	private Button addActionButton;
	private Button removeActionButton;
	private Label locationLabel;
	private Label deviceLabel;

	/* =====================
	 * GUI data
	 */
	protected Parameter selectedParameter;
	protected TreeItem  selectedTreeItem;
	protected KnxAction selectedAction;

	private List<Location> locationsList;
	private List<Device> devicesList;
	private List<Parameter> parameterList;

	//Datos de localizaciones y device, cacheamos para evitar andares de un lado para otro preguntando getters
	private Location selectedLocation;
	private Device selectedDevice;

	// ETS group address list
	protected ArrayList<String> groupAddressList = new ArrayList<String>();

	protected ContentProposalAdapterGroupAddress contentProposalAdapterGroupAddressText;

	/**
	 * Constructor using parent class super constructor and initializing the information using manager
	 */
	public ActionWizardPage() {
		super(IceMessagesManager.getMessage(WIZARD_PAGE_NAME));
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));

		this.locationsList = new ArrayList<Location>();
		this.devicesList = new ArrayList<Device>();
		this.parameterList = new ArrayList<Parameter>();
	}

	/**
	 * Event handler for GUI widgets
	 */
	public void handleEvent(Event event) {
		// Every handler is followed by validate(), so the error message always reflects the
		// current actions after any click.
		if (event.widget == this.locationsCombo) {
			handleLocationComboEvent(event);
		}else if (event.widget == this.devicesCombo) {			
			handleDeviceComboEvent(event);
		}else if (event.widget == this.addActionButton) {
			handleAddActionButtonEvent(event);
		}else if (event.widget == this.removeActionButton) {
			handleRemoveActionButtonEvent(event);
		}else if (event.widget == this.actionsTree) {
			handleActionsTreeEvent(event);
		}

		validate();

		// Reset after each event so that Enter keeps triggering the add button.
		getShell().setDefaultButton(this.addActionButton); 
	}

	/**
	 * Update data when page is shown
	 * 
	 */
	@Override
	public void onEnterPage() {
		IceWizard wizard = (IceWizard) getWizard();

		// These clear calls save the no-parameters actions into the current device before the
		// lists are emptied.
		clearLocations();
		clearDevices();
		clearParameters();

		//Cargar ets information combo	
		if(getIceWizard().getConfiguration().getEsfInformation()!=null){
			groupAddressList = getEsfGroupAddresses();
		}

		//Cargar localizaciones
		for (Location l : wizard.getConfiguration().getLocations()) {
			this.locationsList.add(l);
			this.locationsCombo.add(l.getName());
		}

		//Restaurar selecciones previas si las hubiera
		Location selectedLocation = getIceWizard().getCurrentLocation();
		if(selectedLocation != null) {
			boolean exit = false;
			for (int i = 0; i < this.locationsCombo.getItemCount() && !exit; i++) {
				if (this.locationsCombo.getItem(i).equals(selectedLocation.getName())) {
					this.locationsCombo.select(i);
					// Called with a null event. The handler only reads the combo selection, so no
					// event is needed.
					handleLocationComboEvent(null);
					exit = true;
				}
			}

			// Matching is done by name, so with two devices of the same name the first one in the
			// combo is selected.
			final Device selectedDevice = getIceWizard().getCurrentDevice();
			if(selectedDevice != null){	
				exit = false;
				for (int i = 0; i < this.devicesCombo.getItemCount() && !exit; i++) {
					if (this.devicesCombo.getItem(i).equals(selectedDevice.getName())){
						this.devicesCombo.select(i);	
						handleDeviceComboEvent(null);
						exit = true;
					}
				}
			}
		}
	}

	/**
	 * Initialize widgets content.
	 */
	@Override
	public void createPageControl(Composite parent) {  
		Composite composite = new Composite(parent, SWT.NONE); 
		GridLayout gl = new GridLayout(LAYOUT_COLUMN_NUMBER, false);		
		composite.setLayout(gl);

		createLocationsCombo(composite);
		createDevicesCombo(composite);				
		createActionsTree(composite);

		composite.pack();         

		setControl(composite);		
		
		// Layout as a three-column grid. The tree spans two columns and two rows, and the two
		// buttons stack in the third column.
		getShell().setDefaultButton(this.addActionButton);
	}

	/**
	 * Determine if the page is complete
	 * @return
	 * 		Boolean indicating if the page is complete or not
	 */
	public boolean isPageComplete() {               
		// The page never blocks the wizard. Group address errors are only shown through
		// setErrorMessage.
		return true;
	}

	/**
	 * Add Listener to all widgets
	 */
	@Override
	protected void addListeners(){
		this.locationsCombo.addListener(SWT.Selection, this);
		this.devicesCombo.addListener(SWT.Selection, this);
		this.addActionButton.addListener(SWT.Selection, this);
		this.removeActionButton.addListener(SWT.Selection, this);
		this.actionsTree.addListener(SWT.Selection, this);
		// The same widget also reports to this page through the plain SWT.Selection listener. The
		// separate listener object handles row editing and expand or collapse.
		this.actionsTree.addSelectionListener(new ActionsTreeSelectionListener(this));
		this.actionsTree.addTreeListener(new ActionsTreeSelectionListener(this));		
	}

	/**
	 * Create locations Combo Box widget
	 * @param composite
	 */
	private void createLocationsCombo(Composite composite) {
		this.locationLabel = new Label(composite, SWT.LEAD | SWT.H_SCROLL); 
		this.locationLabel.setText(IceMessagesManager.getMessage(LOCATION_LABEL));  
		GridData gd = new GridData();
		gd.widthHint = LABEL_WIDTH;
		this.locationLabel.setLayoutData(gd);

		this.locationsCombo = new Combo(composite, SWT.READ_ONLY | SWT.MULTI | SWT.BORDER);
		this.locationsCombo.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, 
				true, true, COMBO_HORIZONTAL_SPAN, COMBO_VERTICAL_SPAN));

		// Empty filler that takes the third grid column so the next label starts a new row.
		Label vfil1 = new Label(composite, SWT.LEAD | SWT.H_SCROLL);
		vfil1.setText("");  //$NON-NLS-1$
	}

	/**
	 * Create Devices combo box widget
	 * @param composite
	 */
	private void createDevicesCombo(Composite composite) {
		this.deviceLabel = new Label(composite, SWT.LEAD | SWT.H_SCROLL);
		this.deviceLabel.setText(IceMessagesManager.getMessage(DEVICE_LABEL));
		GridData gd = new GridData();
		gd.widthHint = LABEL_WIDTH;
		this.deviceLabel.setLayoutData(gd);

		this.devicesCombo = new Combo(composite, SWT.READ_ONLY | SWT.MULTI | SWT.BORDER);
		this.devicesCombo.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, 
				true, true, COMBO_HORIZONTAL_SPAN, COMBO_VERTICAL_SPAN));

		// Empty filler that takes the third grid column so the tree starts on a new row.
		Label vfil1 = new Label(composite, SWT.LEAD | SWT.H_SCROLL);
		vfil1.setText("");  //$NON-NLS-1$	
	}

	/**
	 * Create the actions tree and buttons
	 * @param composite
	 */
	private void createActionsTree(Composite composite) {
		this.actionsTree = new Tree(composite, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		this.actionsTree.setHeaderVisible(true);
		this.actionsTree.setLinesVisible(true);

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, TREE_HORIZONTAL_SPAN, TREE_VERTICAL_SPAN);
		data.heightHint = TREE_LAYOUT_DATA_HEIGHT_HINT;

		this.actionsTree.setLayoutData(data);

		/* =====================
		 * Comunication address column
		 */
		TreeColumn columnGroupAddress = new TreeColumn(this.actionsTree, SWT.NONE, ACTION_TREE_COLUMN_GROUPADDRESS_INDEX);
		columnGroupAddress.setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_GROUPADDRESS));
		// pack() sizes the column to its header text, then setWidth overrides it with a fixed
		// width.
		columnGroupAddress.pack();
		columnGroupAddress.setWidth(ACTION_TREE_COLUMN_GROUPADDRESS_WIDTH);


		/* =====================
		 * DPT column
		 */
		TreeColumn columnDpt = new TreeColumn(this.actionsTree, SWT.NONE, ACTION_TREE_COLUMN_DPT_INDEX);
		columnDpt.setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_DPT));
		columnDpt.pack();
		columnDpt.setWidth(ACTION_TREE_COLUMN_DPT_WIDTH);


		/* =====================
		 * DPT minor type column
		 */
		TreeColumn columnMinorType = new TreeColumn(this.actionsTree, SWT.NONE, ACTION_TREE_COLUMN_MINORTYPE_INDEX);
		columnMinorType.setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_MINORTYPE));
		columnMinorType.pack();
		columnMinorType.setWidth(ACTION_TREE_COLUMN_MINORTYPE_WIDTH);


		/* =====================
		 * Value column
		 */
		TreeColumn columnValue = new TreeColumn(this.actionsTree, SWT.NONE, ACTION_TREE_COLUMN_VALUE_INDEX);
		columnValue.setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_VALUE));
		columnValue.pack();
		columnValue.setWidth(ACTION_TREE_COLUMN_VALUE_WIDTH);


		/* =====================
		 * Label column
		 */
		TreeColumn columnLabelValue = new TreeColumn(this.actionsTree, SWT.NONE, ACTION_TREE_COLUMN_LABEL_VALUE_INDEX);
		columnLabelValue.setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_LABEL_VALUE));
		columnLabelValue.pack();      
		columnLabelValue.setWidth(ACTION_TREE_COLUMN_LABEL_VALUE_WIDTH);


		/* ================
		 * Create the TreeEditors
		 */

		// "0/0/0" Group address tree column		
		this.actionsTreeGroupAddressEditor = new TreeEditor(this.actionsTree);
		this.actionsTreeGroupAddressEditor.horizontalAlignment = SWT.LEFT;
		this.actionsTreeGroupAddressEditor.grabHorizontal = true;
		this.actionsTreeGroupAddressEditor.minimumWidth = TREE_MINIMUM_WIDTH;

		// DPT tree column
		this.actionsTreeDptEditor = new TreeEditor(this.actionsTree);
		this.actionsTreeDptEditor.horizontalAlignment = SWT.LEFT;
		this.actionsTreeDptEditor.grabHorizontal = true;
		this.actionsTreeDptEditor.minimumWidth = TREE_MINIMUM_WIDTH;

		// DPT minor tree column
		this.actionsTreeMinorTypeEditor = new TreeEditor(this.actionsTree);
		this.actionsTreeMinorTypeEditor.horizontalAlignment = SWT.LEFT;
		this.actionsTreeMinorTypeEditor.grabHorizontal = true;
		this.actionsTreeMinorTypeEditor.minimumWidth = TREE_MINIMUM_WIDTH;

		// Value tree column
		this.actionsTreeValueEditor = new TreeEditor(this.actionsTree);
		this.actionsTreeValueEditor.horizontalAlignment = SWT.LEFT;
		this.actionsTreeValueEditor.grabHorizontal = true;
		this.actionsTreeValueEditor.minimumWidth = TREE_MINIMUM_WIDTH;

		// Label tree column
		this.actionsTreeLabelValueEditor = new TreeEditor(this.actionsTree);
		this.actionsTreeLabelValueEditor.horizontalAlignment = SWT.LEFT;
		this.actionsTreeLabelValueEditor.grabHorizontal = true;
		this.actionsTreeLabelValueEditor.minimumWidth = TREE_MINIMUM_WIDTH;

		this.addActionButton = new Button(composite, SWT.PUSH);
		this.addActionButton.setText(IceMessagesManager.getMessage(ADD_ACTION_BUTTON_LABEL));
		this.removeActionButton = new Button(composite, SWT.PUSH);
		this.removeActionButton.setText(IceMessagesManager.getMessage(REMOVE_ACTION_BUTTON_LABEL));

		// The same GridData instance is shared by both buttons, so changing it affects both.
		GridData gridData = new GridData(SWT.LEFT, SWT.TOP, false, false, BUTTON_HORIZONTAL_SPAN, BUTTON_VERTICAL_SPAN);		
		gridData.widthHint = BUTTON_WIDTH;
		this.addActionButton.setLayoutData(gridData);
		this.removeActionButton.setLayoutData(gridData);
	}

	/**
	 * Disposes the editor controls left on the currently edited row. This must happen before rows
	 * are removed or re-created so no editor stays over a row that no longer exists.
	 */
	protected void disposeActionsTreeWidgetsEditors() {
		if (this.actionsTreeGroupAddressEditor.getEditor() != null){
			this.actionsTreeGroupAddressEditor.getEditor().dispose();
		}
		if (this.actionsTreeDptEditor.getEditor() != null){
			this.actionsTreeDptEditor.getEditor().dispose();
		}
		if (this.actionsTreeMinorTypeEditor.getEditor() != null){
			this.actionsTreeMinorTypeEditor.getEditor().dispose();
		}
		if (this.actionsTreeValueEditor.getEditor() != null){
			this.actionsTreeValueEditor.getEditor().dispose();
		}
		if (this.actionsTreeLabelValueEditor.getEditor() != null){
			this.actionsTreeLabelValueEditor.getEditor().dispose();
		}
	}

	/**
	 * Event Handler for locations Combo Box.<p/>
	 * 
	 * When a location is selected, the devices Combo Box is filled with the
	 * location's devices.
	 *  
	 * @param event
	 */
	private void handleLocationComboEvent(Event event) {
		// -1 means nothing is selected. Otherwise the index matches locationsList, because both
		// were filled in the same loop.
		int index = this.locationsCombo.getSelectionIndex();		
		if (index != -1) {  
			this.selectedLocation = this.locationsList.get(index);

			//Notificar al asistente el cambio de elección de localización
			getIceWizard().setCurrentLocation(this.selectedLocation);

			//Actualizar la lista de dispositivos con los dispositivos de la localización seleccionada
			clearDevices();			
			clearParameters();
			for(Device d : this.selectedLocation.getDevices()){
				this.devicesCombo.add(d.getName());
				this.devicesList.add(d);				
			}		
			//Deseleccionar device seleccionado en combo
			this.selectedDevice = null;
		}else{			
			this.selectedLocation = null;			
			this.selectedDevice = null;
		}
	}

	/**
	 * Event Handler for devices Combo Box
	 * 
	 * When a device is selected, the Parameters Tree is filled with the
	 * device's parameters & actions.
	 *  
	 * @param event
	 */
	private void handleDeviceComboEvent(Event event) {
		// The device index matches devicesList, because both are filled together in
		// handleLocationComboEvent.
		int index = this.devicesCombo.getSelectionIndex();
		if (index != -1 && this.selectedLocation!=null) {  			
			clearParameters();
			this.selectedParameter = null;	

			this.selectedDevice = this.devicesList.get(index);

			//Parametro ficticio que agrupa las acciones del dispositivo sin parametro
			Parameter p = new Parameter();
			p.setName(IceMessagesManager.getMessage(WITHOUT_PARAMS));
			this.parameterList.add(p);									
			//Copiamos las acciones no parametrizables del dispositivo
			List<Action> deviceActions = this.selectedDevice.getActions();
			p.getActions().addAll(deviceActions);
			// Tree nodes are appended in the same order as parameterList. handleActionsTreeEvent
			// depends on the top-level row index being equal to the list index.
			fillActionsTreeColumns(p);
			//Añadimos parametros del dispositivo
			for (Parameter p2 : this.selectedDevice.getParameters()){
				//Añadir a la lista de parametros
				this.parameterList.add(p2);
				//Pintar
				fillActionsTreeColumns(p2); 
			}

			getIceWizard().setCurrentDevice(this.selectedDevice);
		}else{
			this.selectedDevice=null;
		}
	}

	/**
	 * Auxiliar method to add a parameter node to the Actions Tree, with one row per action:
	 * 
	 * <li>Group Address column with the action's Group Address</li>
	 * <li>DPT column with the action's DPT</li>
	 * <li>MinorType column with the action's DPTMinorType</li>
	 * <li>Value column with the action's values</li>
	 * <li>Label column with the label of the first value, if any</li>
	 * 
	 * @param param
	 */
	private void fillActionsTreeColumns(final Parameter param){			
		// One top-level row for the parameter, with one child row per action in list order. The
		// child index therefore equals the index in param.getActions().
		final TreeItem parent = new TreeItem(actionsTree, SWT.NONE);		
		parent.setText(param.getName());

		final List<Action> paramsActions = param.getActions();			 
		final Iterator<Action> paramsIterator = paramsActions.iterator();			 

		while (paramsIterator.hasNext()){
			// Add the action tree item to the param tree node
			final KnxAction action = (KnxAction) paramsIterator.next();
			final TreeItem childItem = new TreeItem(parent, SWT.NONE);
			// Each new row is selected briefly, and the whole selection is cleared at the end, so
			// the page starts with nothing selected.
			actionsTree.setSelection(childItem);			

			childItem.setText(ACTION_TREE_COLUMN_GROUPADDRESS_INDEX, action.getGroupAddress());

			childItem.setText(ACTION_TREE_COLUMN_DPT_INDEX, action.getDpt().toString());

			childItem.setText(ACTION_TREE_COLUMN_MINORTYPE_INDEX, action.getDptMinorType().toString());

			final StringBuilder values = printValues(action.getValues());
			childItem.setText(ACTION_TREE_COLUMN_VALUE_INDEX, values.toString());

			String labelValueString = null;

			// Only the first value carries a label. An action with no values, or with a non-label
			// first value, shows an empty label cell.
			if (action.getValues()!= null && !action.getValues().isEmpty()){
				final Value value = action.getValues().get(0);				
				if(value instanceof LabelValue){
					final LabelValue labelValue =(LabelValue)value;
					labelValueString = labelValue.getLabel();
				}
			}
			labelValueString = (labelValueString==null)?"":labelValueString;

			childItem.setText(ACTION_TREE_COLUMN_LABEL_VALUE_INDEX,labelValueString);
		}

		actionsTree.deselectAll();
	}

	/**
	 * 
	 * Event Handler for add action Button
	 * 
	 * Adds a new action with a default Group Address to the selected parameter
	 * and selects its row in the Tree for editing.
	 * 
	 * @param event
	 */
	private void handleAddActionButtonEvent(Event event) {
		// selectedTreeItem is always the parameter node here. handleActionsTreeEvent replaces an
		// action row with its parent.
		if (this.selectedParameter != null){
			disposeActionsTreeWidgetsEditors();

			final KnxAction action = new KnxAction();
			action.setGroupAddress(NEW_ACTION_GROUPADDRESS);

			// The row is appended as the last child, and the action is appended to the end of the
			// parameter's list below, so row index and list index stay aligned.
			final TreeItem treeItem = new TreeItem(this.selectedTreeItem, SWT.NONE, this.selectedTreeItem.getItemCount());
			treeItem.setText(ACTION_TREE_COLUMN_GROUPADDRESS_INDEX, NEW_ACTION_GROUPADDRESS);
			treeItem.setText(ACTION_TREE_COLUMN_DPT_INDEX, action.getDpt().getLiteral());				
			treeItem.setText(ACTION_TREE_COLUMN_MINORTYPE_INDEX, action.getDptMinorType().getLiteral());

			// The value cell is left empty when the action has no value list.
			if (action.getValues() != null){
				final StringBuilder values = printValues(action.getValues());
				treeItem.setText(ACTION_TREE_COLUMN_VALUE_INDEX, values.toString());
			}

			actionsTree.setSelection(treeItem);
			this.selectedParameter.getActions().add(action);
			this.selectedAction = action;			
			// Opens the editors on the new row at once so the user can change the default address.
			ActionsTreeSelectionListener.selectTreeRow(treeItem, new ActionsTreeSelectionListener(this)); 
		}
	}

	/**
	 * It returns the values of an action in a StringBuilder. Values that are able
	 * to  group are printed in Windows like style: 1,2,3,5 is printed like 1-3,5
	 * 
	 * @param values
	 * 		the list of Values to print
	 * @return
	 * 		a StringBuilder containing the Parsed Values
	 */
	private StringBuilder printValues(List<Value> values) {
		// Collapses runs of consecutive integers. For example, values 1,2,3,5 give "1-3,5" and
		// 4,6,7 give "4,6-7". Every value must parse as an integer.
		ArrayList<String> printList = new ArrayList<String>();
		int i = 0;
		int max = values.size();
		Integer valor = null;
		Integer oldValue = null;

		// The first value is written without a separator. Later values are always preceded by ","
		// or "-".
		if (i < max) {
			if (values.get(i).getValue() != null) {
				valor = Integer.parseInt(values.get(i).getValue());
				printList.add(valor.toString());
			}
			i++;
		}

		// Each pass extends one run. It stops at the first gap and writes the end of the run
		// followed by the value that broke it.
		while (i < max) {			
			boolean seguidos = true; 
			oldValue = null;			

			int intervaloSize = 0; // Para controlar que si es 1 valor se coja sin -
			while (i < max && seguidos) {
				oldValue = valor; 
				valor = Integer.parseInt(values.get(i).getValue()); 
				i++;
				intervaloSize++; // Ha metido uno mas seguro en el intervalo

				// Integer is unboxed here, so the comparison is numeric and not by reference.
				if (valor != oldValue + 1) {
					// With a run of one, only the breaking value is written. oldValue is cleared
					// so the check after the loop does not add another "-".
					if(intervaloSize > 1){					
						printList.add("-"); 					
						printList.add(oldValue.toString());
						printList.add(",");
						printList.add(valor.toString());					
					}else{						
						printList.add(",");						
						printList.add(valor.toString());	
						oldValue=null;
					}					
					seguidos = false;
				}				
			}			

			// The values ran out while still consecutive, so the run is closed with its last
			// value. For 1,2,3 this gives "1-3".
			if (oldValue!=null && seguidos) {
				printList.add("-");  
				printList.add(valor.toString());
			}			
		}

		StringBuilder resultado = new StringBuilder();
		for(String res : printList){
			resultado.append(res);
		}
		return resultado;
	}

	/**
	 * It sets the values on the current action according a string parameter. It could
	 * parse the string with regular and not regular grouped Action values.  
	 * 
	 * @param values
	 * 		string representation of values which are updated over action
	 */
	protected void readValues(String values) {
		//Obtenemos el label del Value
		String label = null;
		// The label of the first value is kept, because the value list is rebuilt from scratch and
		// the label is reapplied to the new first value.
		if (this.selectedAction.getValues().size()>0 && this.selectedAction.getValues().get(0) instanceof LabelValue){
			label = ((LabelValue)this.selectedAction.getValues().get(0)).getLabel();
		}
		this.selectedAction.getValues().clear();
		// An empty string leaves the action with no values.
		if (values.length() > 0) {
			final ArrayList<Integer> listaValores = new ArrayList<Integer>();
			// Accepts comma-separated numbers and ranges. For example "5-3,1,3" gives 3,4,5 from
			// the reversed range, 1, and 3 is skipped as a duplicate. After sorting this becomes
			// 1,3,4,5.
			final String intervalos[] = values.split(","); 
			for (String intervalo : intervalos) { 
				String extremos [] = intervalo.split("-");
				if (extremos.length > 1) {
					int a = Integer.parseInt(extremos[0]);
					int b = Integer.parseInt(extremos[1]);
					// Reversed ranges are accepted by swapping the ends.
					if (a > b) {
						b = Integer.parseInt(extremos[0]); 
						a = Integer.parseInt(extremos[1]); 
					}
					
					for (Integer i = a; i <= b; i++) {
						if (!listaValores.contains(i)) { 
							listaValores.add(i);
						}
					}
					
				} else if (!listaValores.contains(Integer.parseInt(extremos[0]))) { 
					listaValores.add(Integer.parseInt(extremos[0]));
				}
			}
			
			// Sorting keeps the values in ascending order, so printValues can group them back into
			// ranges.
			Collections.sort(listaValores);
			
			Value v ;
			for (Integer valor : listaValores) {
				// Every new value is a LabelValue, so the cast used to reapply the label always
				// succeeds.
				v = new LabelValue();
				v.setValue(valor.toString());
				this.selectedAction.getValues().add(v);
 			}
			if (this.selectedAction.getValues().size()>0 && label!=null){
				((LabelValue)this.selectedAction.getValues().get(0)).setLabel(label);
			}

		}
	}

	/**
	 * Event handler for remove action button
	 * 
	 * According to the current row selected on he Actions Tree, remove the action 
	 * from the tree and from the model <code>selectedParameter</code> object.
	 * 
	 * @param event
	 */
	private void handleRemoveActionButtonEvent(Event event) {		
		if (this.selectedAction != null){
			// The action is removed from the model first. The row is removed next and is expected
			// to be the current tree selection.
			this.selectedParameter.getActions().remove(this.selectedAction);
			this.selectedAction = null;

			disposeActionsTreeWidgetsEditors();

			final TreeItem item = this.actionsTree.getSelection()[0];
			int index = this.selectedTreeItem.indexOf(item);			 
			// After disposal the following sibling moves into this index, just as the following
			// action moved up in the parameter's list.
			item.dispose();

			//Seleccionamos el siguiente, que ocupa ahora la posicion del borrado
			if(index<this.selectedTreeItem.getItemCount()){
				final TreeItem nextTreeItem = this.selectedTreeItem.getItem(index);
				this.selectedAction = (KnxAction)this.selectedParameter.getActions().get(index);
				ActionsTreeSelectionListener.selectTreeRow(nextTreeItem, new ActionsTreeSelectionListener(this));
				actionsTree.setSelection(nextTreeItem);		
			}else if (index > 0){
				//Se borra el ultimo, seleccionamos el nuevo ultimo.
				index = index -1;

				final TreeItem nextTreeItem = this.selectedTreeItem.getItem(index);
				this.selectedAction = (KnxAction)this.selectedParameter.getActions().get(index);
				ActionsTreeSelectionListener.selectTreeRow(nextTreeItem, new ActionsTreeSelectionListener(this));
				actionsTree.setSelection(nextTreeItem);	
			}
		}
	}

	/**
	 * Event handler for Actions Tree
	 * 
	 * When a row is selected in the Actions Tree widget the corresponding <code>selectedParameter</code>
	 * object is stored on memory and its content can be later used  
	 * 
	 * @param event
	 */
	private void handleActionsTreeEvent(Event event) {
		if (this.actionsTree.getSelectionCount() == 0) {
			// A control-click on the only selected row leaves no row, and so no action, selected.
			this.selectedAction = null;
		} else if (this.selectedDevice != null){			
			// Expects a selected row. Tree.indexOf only finds top-level items, so an action row
			// gives -1 and goes to the else branch.
			final TreeItem item = this.actionsTree.getSelection()[0];		

			this.selectedTreeItem = item; // The selectedTreeItem (either parameter or action selected)


			int index = this.actionsTree.indexOf(item);

			if (index != -1 && index < this.actionsTree.getItemCount()) { // parameter selected
				// Top-level row index equals the parameterList index, because both are filled in
				// the same order.
				this.selectedParameter = this.parameterList.get(index); 
				this.selectedAction = null; 
			} else {
				//Se trata de una acción 				
				final TreeItem parent = item.getParentItem(); //A new selectedTreeItem value, because we assigned above the this.selectedTreeItem 
				// selectedTreeItem is kept as the parameter node even when an action is selected,
				// because the add and remove handlers work on its children.
				this.selectedTreeItem = parent; 			

				//Coger el parametro
				index = this.actionsTree.indexOf(parent); 
				this.selectedParameter = this.parameterList.get(index);									
				//Coger su hijo
				index = parent.indexOf(item);
				//La accion seleccionada
				this.selectedAction = (KnxAction)this.selectedParameter.getActions().get(index);
			}
		}
	}

	/**
	 * Clean locations Combo Box and Array List
	 */
	private void clearLocations() {
		this.locationsCombo.removeAll();
		this.locationsCombo.clearSelection();
		this.locationsList.clear();
	}

	/**
	 * Clean devices Combo Box and Array List
	 */
	private void clearDevices() {
		this.devicesCombo.removeAll();
		this.devicesCombo.clearSelection();
		this.devicesList.clear();
	}

	/**
	 * Clean Parameters Tree and Array List
	 */
	private void clearParameters() {
		//En realidad salvamos los operadores contra el device
		saveDeviceActions();		 

		disposeActionsTreeWidgetsEditors();
		this.actionsTree.removeAll(); 

		this.parameterList.clear(); 
	}

	/**
	 * Store the actions of the non parametrizable entry back
	 * into the selected device.  
	 */
	private void saveDeviceActions() {
		//Save the non parametrizable actions into their device
		for(Parameter p : this.parameterList){
			// Matched by localized name. A real parameter with the same name as that message would
			// also be copied into the device.
			if (p.getName().equals(IceMessagesManager.getMessage(WITHOUT_PARAMS))){
				//Copy the parameter with its actions
				final Parameter copy = EcoreUtil.copy(p); 
				//Clear the device actions and store the copied list actions
				this.selectedDevice.getActions().clear(); 
				this.selectedDevice.getActions().addAll(copy.getActions());				
			}
		}		
	}

	/**
	 * Return the next wizard page. In this case return <code>null</code>
	 * 
	 * @return
	 * 		next wizard page
	 */
	@Override
	public IceWizardPage findNextPage() {
		// Saving happens here as well, since the wizard calls this method when moving between
		// pages. This is the last page, so it always returns null.
		saveDeviceActions();
		return null;
	}

	@Override
	public void onFinish(boolean hasFinished) {
		// Saves the edits for the device still selected when the wizard closes.
		saveDeviceActions();
	}

	/**
	 * Check if the data is correct but is not used in this page
	 */
	@Override
	public void checkData() {
		// no-op		
	}
	
	public void performHelp(){
		showNavigatorHelp(ACTIONWIZARDPAGE);		 
	}
	

	public boolean canFlipToNextPage() {
		// Always false, because findNextPage returns null. Each call also saves the device
		// actions.
		if (findNextPage() != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	protected void validate() {
		// Empty or null group addresses are skipped. The first invalid address shows the warning,
		// and all valid ones clear it.
		for (Parameter p : parameterList) {
			for (Action a : p.getActions()) {
				if (((KnxAction)a).getGroupAddress()!=null && ((KnxAction)a).getGroupAddress().length()>0){
					if (!KnxValidator.checkGroupAddress(((KnxAction)a).getGroupAddress())){
						setErrorMessage(IceMessagesManager.getMessage(WARNING_MESSAGE_WRONG_GROUP_ADDRESS));
						return;
					}
				}
			}

		}
		setErrorMessage(null);
	}
	
	@Override
	public void languageChangedEventOcurred(LanguageChangedEvent e) {
		// The page name is set only at creation.
		setTitle(IceMessagesManager.getMessage(ActionWizardPage.WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(ActionWizardPage.WIZARD_PAGE_DESCRIPTION));
		this.addActionButton.setText(IceMessagesManager.getMessage(ActionWizardPage.ADD_ACTION_BUTTON_LABEL));
		this.removeActionButton.setText(IceMessagesManager.getMessage(ActionWizardPage.REMOVE_ACTION_BUTTON_LABEL));
		this.locationLabel.setText(IceMessagesManager.getMessage(ActionWizardPage.LOCATION_LABEL));
		this.deviceLabel.setText(IceMessagesManager.getMessage(ActionWizardPage.DEVICE_LABEL));
		this.actionsTree.getColumn(ACTION_TREE_COLUMN_GROUPADDRESS_INDEX).setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_GROUPADDRESS));
		this.actionsTree.getColumn(ACTION_TREE_COLUMN_DPT_INDEX).setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_DPT));
		this.actionsTree.getColumn(ACTION_TREE_COLUMN_MINORTYPE_INDEX).setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_MINORTYPE));
		this.actionsTree.getColumn(ACTION_TREE_COLUMN_VALUE_INDEX).setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_VALUE));
		this.actionsTree.getColumn(ACTION_TREE_COLUMN_LABEL_VALUE_INDEX).setText(IceMessagesManager.getMessage(ACTION_TREE_COLUMN_LABEL_VALUE));
	}
}
