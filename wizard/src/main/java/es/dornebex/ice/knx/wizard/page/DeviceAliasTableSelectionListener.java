package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.wizard.listener.AlphanumericDataVerifyListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Edits one cell of the device alias table in place; each change renames the matching alternative
 * name of the selected device.
 */
class DeviceAliasTableSelectionListener extends SelectionAdapter implements ModifyListener {

    //- Private attributes.

    /** The device wizard page whose alias table is edited.*/
    private DeviceWizardPage deviceWizardPage;

    //-----------------------------------------------
    //Method of <tt>DeviceAliasTableSelectionListener</tt>
    //-----------------------------------------------

    /**
     * Instantiates a new device alias table selection listener.
     *
     * @param dwp the <tt>DeviceWizardPage</tt> object.
     */
    public DeviceAliasTableSelectionListener(DeviceWizardPage dwp) {
        deviceWizardPage = dwp;
    }

    //--------------------------------------
    //Methods of <tt>SelectionAdapter</tt>
    //--------------------------------------

    @Override
    public void widgetSelected(SelectionEvent event) {

        // Retrieve the selected row.
        TableItem item = (TableItem) event.item;
        if (item == null) {
            return;
        }
        selectAliasTableRow(item, this);
    }

    //---------------------------------------
    //Methods of <tt>ModifyListener</tt>
    //---------------------------------------

    @Override
    public void modifyText(ModifyEvent me) {
        Text text = (Text) deviceWizardPage.deviceAliasTableEditor.getEditor();
        // The row text is updated first, so the table shows the edit even when no row is selected.
        deviceWizardPage.deviceAliasTableEditor.getItem().setText(text.getText());

        // Modifies the model behind.
        int index = deviceWizardPage.deviceAliasTable.getSelectionIndex();
        // The table row index is used as the index into the device's alternative names, so both
        // lists must keep the same order.
        if (index != -1) {
            deviceWizardPage.getSelectedDevice().getAlternativeNames().get(index).setName(text.getText());
        }

        // Runs after every change, including one that reached no model because no row was
        // selected.
        deviceWizardPage.validate();
    }

    //-----------------------------------------------------
    //Methods of <tt>DeviceAliasTableSelectionListener</tt>
    //-----------------------------------------------------

    /**
     * Select alias table row.
     *
     * @param item the <tt>TableItem</tt> object.
     * @param das the listener <tt>DeviceAliasTableSelectionListener</tt> object.
     */
    static protected void selectAliasTableRow(TableItem item, DeviceAliasTableSelectionListener das) {
        //Dispose old controls used in editing table items.
        das.deviceWizardPage.disposeDevicesAliasTableWidgetsEditors();

        // Create the controls for edit different item columns.
        das.deviceWizardPage.deviceAliasTableText = new Text(das.deviceWizardPage.deviceAliasTable, SWT.NONE);
        // The text is set before the modify listener is added, so filling the editor does not
        // rename the alias.
        das.deviceWizardPage.deviceAliasTableText.setText(item.getText());
        das.deviceWizardPage.deviceAliasTableText.addVerifyListener(new AlphanumericDataVerifyListener());
        das.deviceWizardPage.deviceAliasTableText.addModifyListener(das);
        das.deviceWizardPage.deviceAliasTableText.selectAll();
        das.deviceWizardPage.deviceAliasTableText.setFocus();

        das.deviceWizardPage.deviceAliasTableText.setBackground(DeviceWizardPage.SELECTED_COLOR);

        das.deviceWizardPage.deviceAliasTableEditor.setEditor(das.deviceWizardPage.deviceAliasTableText, item, 0);

        // The row is selected again so that modifyText finds this row's index through
        // getSelectionIndex.
        das.deviceWizardPage.deviceAliasTable.setSelection(item);
    }
}
