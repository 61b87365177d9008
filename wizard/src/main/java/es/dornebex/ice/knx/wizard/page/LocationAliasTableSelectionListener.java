/*
 * Turns a clicked row of the location alias table into an in-place text editor and writes each
 * edit back to the table cell and to the selected location's alternative name at the same index.
 * widgetSelected hands the row to selectAliasTableRow, which installs a new Text with this
 * listener attached, so keystrokes reach modifyText, which then revalidates the page.
 */
package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.wizard.listener.AlphanumericDataVerifyListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

class LocationAliasTableSelectionListener extends SelectionAdapter implements ModifyListener {
	private LocationWizardPage locationWizardPage;

	public LocationAliasTableSelectionListener(LocationWizardPage locationWizardPage){
		this.locationWizardPage = locationWizardPage;
	}
	
	public void widgetSelected(SelectionEvent event){
		// Handle an item being selected.
		TableItem item = (TableItem)event.item;
	    // event.item can be null, and then no editor is opened.
	    if (item == null) return;
	    
	    selectAliasTableRow(item, this);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
	 */
	public void modifyText(ModifyEvent me) {
		Text text = (Text) locationWizardPage.getLocationAliasTableEditor().getEditor();
		locationWizardPage.getLocationAliasTableEditor().getItem().setText(text.getText());
		int index = locationWizardPage.getLocationAliasTable().getSelectionIndex();
		if (index != -1){
			// Relies on table rows and getAlternativeNames sharing one order; with no selection
			// (-1) only the cell text changes.
			locationWizardPage.getSelectedLocation().getAlternativeNames().get(index).setName(text.getText());
		}
		
		locationWizardPage.validate(locationWizardPage.getObjectsForValidation());
	}
	
	protected static void selectAliasTableRow(TableItem item, LocationAliasTableSelectionListener listener){
		// Clean any previous editor control that may be active
		Control oldEditor = listener.locationWizardPage.getLocationAliasTableEditor().getEditor();
	    // Disposing the old Text keeps just one editor control on the table at a time.
	    if (oldEditor != null) oldEditor.dispose();
	    
	    listener.locationWizardPage.setLocationAliasTableText(new Text(listener.locationWizardPage.getLocationAliasTable(), SWT.NONE));
	    listener.locationWizardPage.getLocationAliasTableText().setText(item.getText());
	    listener.locationWizardPage.getLocationAliasTableText().addVerifyListener(new AlphanumericDataVerifyListener());
	    listener.locationWizardPage.getLocationAliasTableText().addModifyListener(listener);
	    // Selecting all text and taking focus lets typing replace the whole alias at once.
	    listener.locationWizardPage.getLocationAliasTableText().selectAll();
	    listener.locationWizardPage.getLocationAliasTableText().setFocus();
	    listener.locationWizardPage.getLocationAliasTableText().setBackground(LocationWizardPage.SELECTED_COLOR);
	    
	    // The editor covers column 0 of this row; selecting the row afterwards makes
	    // getSelectionIndex in modifyText point at it.
	    listener.locationWizardPage.getLocationAliasTableEditor().setEditor(listener.locationWizardPage.getLocationAliasTableText(), item, 0);
	    
	    // Select the item on the table
	    listener.locationWizardPage.getLocationAliasTable().setSelection(item);
	}

}
