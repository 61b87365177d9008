/*
 * Builds in-place editors over a row of the action page's actions tree and writes each edit back
 * to both the tree cell and the page's selected action. When a row is selected, selectTreeRow
 * creates five widgets: a group address text with a proposal popup, read-only combos for the
 * datapoint type and minor type, a value text and a label text. It stores them in the page's
 * fields and registers this listener on each one. Every later edit arrives at modifyText, which
 * picks a handler by comparing the source widget with those fields and then asks the page to
 * validate. Rows are only edited while the page has a selected action, because each handler writes
 * into it.
 */
package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.LabelValue;
import es.dornebex.ice.knx.Value;
import es.dornebex.ice.knx.util.DptMinorTypeMap;
import es.dornebex.ice.knx.wizard.listener.AlphanumericDataVerifyListener;
import es.dornebex.ice.knx.wizard.listener.GroupAddressDataVerifyListener;
import es.dornebex.ice.knx.wizard.listener.ValueRangeDataVerifyListener;
import es.dornebex.ice.knx.wizard.proposal.ContentProposalAdapterGroupAddress;
import es.dornebex.ice.knx.wizard.proposal.GroupAdressContentAdapter;

import java.util.Iterator;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.ParseException;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Tree expand and collapse events are accepted but ignored; only row selection and text changes do
 * work here.
 */
class ActionsTreeSelectionListener extends SelectionAdapter implements ModifyListener, TreeListener {

    //- Private attributes.

    /** The action wizard page whose tree is edited.*/
    private ActionWizardPage actionWizardPage;

    //-----------------------------------------------
    //Method of <tt>ActionsTreeSelectionListener</tt>
    //-----------------------------------------------

    public ActionsTreeSelectionListener(ActionWizardPage actionWizardPage) {
        this.actionWizardPage = actionWizardPage;
    }

    //--------------------------------------
    //Methods of <tt>SelectionAdapter</tt>
    //--------------------------------------

    @Override
    public void widgetSelected(SelectionEvent event) {

        // Retrieve the selected row.
        actionWizardPage.disposeActionsTreeWidgetsEditors();
        TreeItem item = (TreeItem) event.item;
        // The previous row's editors are disposed before these checks, so a click with no item or
        // no selected action still removes the old editors but builds no new ones.
        if (item == null || actionWizardPage.selectedAction == null) {
            return;
        }
        // Passing this listener makes the new widgets report their edits back to modifyText.
        selectTreeRow(item, this);
    }

    //---------------------------------------
    //Methods of <tt>ModifyListener</tt>
    //---------------------------------------

    @Override
    public void modifyText(ModifyEvent me) {
        // Widgets are matched by identity with the page fields that selectTreeRow last filled; an
        // event from any other widget changes nothing, but validation still runs.
        if (me.widget == actionWizardPage.actionsTreeGroupAddressText) {
            modifyGroupAddressText(me);
        }
        else if (me.widget == actionWizardPage.actionsTreeDptCombo) {
            modifyDptText(me);
        }
        else if (me.widget == actionWizardPage.actionsTreeMinorTypeCombo) {
            modifyDptMinorTypeText(me);
        }
        else if (me.widget == actionWizardPage.actionsTreeValueText) {
            modifyValueText(me);
        }
        else if (me.widget == actionWizardPage.actionsTreeLabelValueText) {
            modifyLabelValueText(me);
        }

        actionWizardPage.validate();

    }

    /**
     * Modifies the label value text.
     *
     * @param me the <tt>ModifyEvent</tt> object.
     */
    private void modifyLabelValueText(ModifyEvent me) {
        // The typed label is copied into the label column of the edited row first.
        Text textLabelValue = (Text) actionWizardPage.actionsTreeLabelValueEditor.getEditor();

        actionWizardPage.actionsTreeLabelValueEditor.getItem().setText(ActionWizardPage.ACTION_TREE_COLUMN_LABEL_VALUE_INDEX, textLabelValue.getText());

        Value value = null;

        // The label lives only on the action's first value, and only when that value is a
        // LabelValue; with a null or empty value list only the tree cell changes.
        if (actionWizardPage.selectedAction.getValues() != null && !actionWizardPage.selectedAction.getValues().isEmpty()) {
            value = actionWizardPage.selectedAction.getValues().get(0);
        }

        if (value instanceof LabelValue) {
            LabelValue labelValue = (LabelValue) value;
            labelValue.setLabel(textLabelValue.getText());
        }
    }

    /**
     * Modifies the value text.
     *
     * @param me the <tt>ModifyEvent</tt> object.
     */
    private void modifyValueText(ModifyEvent me) {
        Text textValue = (Text) actionWizardPage.actionsTreeValueEditor.getEditor();

        actionWizardPage.actionsTreeValueEditor.getItem().setText(ActionWizardPage.ACTION_TREE_COLUMN_VALUE_INDEX, textValue.getText());

        // The raw text is handed to the page's readValues to update the action's values.
        actionWizardPage.readValues(textValue.getText());

        // An empty value clears and disables the label field, and any non-empty value enables it.
        if (actionWizardPage.actionsTreeValueText.getText().isEmpty()) {
            actionWizardPage.actionsTreeLabelValueText.setText("");
            actionWizardPage.actionsTreeLabelValueText.setEnabled(false);
        }
        else {
            actionWizardPage.actionsTreeLabelValueText.setEnabled(true);
        }
    }

    /**
     * Modifies the datapoint minor type text.
     *
     * @param me the <tt>ModifyEvent</tt> object.
     */
    private void modifyDptMinorTypeText(ModifyEvent me) {

        Combo comboMinorType = (Combo) actionWizardPage.actionsTreeMinorTypeEditor.getEditor();

        actionWizardPage.actionsTreeMinorTypeEditor.getItem().setText(ActionWizardPage.ACTION_TREE_COLUMN_MINORTYPE_INDEX, comboMinorType.getText());

        // The minor type stored is whatever DptMinorType.get returns for the chosen literal.
        actionWizardPage.selectedAction.setDptMinorType(DptMinorType.get(comboMinorType.getText()));
    }

    /**
     * Modifies the datapoint type text.
     *
     * @param me the <tt>ModifyEvent</tt> object.
     */
    private void modifyDptText(ModifyEvent me) {

        Combo comboDpt = (Combo) actionWizardPage.actionsTreeDptEditor.getEditor();

        actionWizardPage.actionsTreeDptEditor.getItem().setText(ActionWizardPage.ACTION_TREE_COLUMN_DPT_INDEX, comboDpt.getText());

        // The minor type list is rebuilt from the datapoint type combo's text, not from the model,
        // so it does not depend on setDpt running first.
        fillMinorTypeCombo();

        actionWizardPage.selectedAction.setDpt(DataPointType.get(comboDpt.getText()));

        // For DPT_3 both value fields are emptied and locked, and the action's value list is
        // cleared. Setting the value text to empty raises its own modify event, so modifyValueText
        // and validation also run inside this call.
        if (actionWizardPage.selectedAction.getDpt() == DataPointType.DPT_3) {
            actionWizardPage.actionsTreeValueText.setText("");
            actionWizardPage.selectedAction.getValues().clear();
            actionWizardPage.actionsTreeLabelValueText.setText("");
            actionWizardPage.actionsTreeValueText.setEnabled(false);
            actionWizardPage.actionsTreeLabelValueText.setEnabled(false);
        }
        else {
            // For any other type the value field is editable again, and the label field follows
            // the same rule as in modifyValueText: enabled only while a value is present.
            actionWizardPage.actionsTreeValueText.setEnabled(true);
            if (actionWizardPage.actionsTreeValueText.getText().isEmpty()) {
                actionWizardPage.actionsTreeLabelValueText.setEnabled(false);
            }
            else {
                actionWizardPage.actionsTreeLabelValueText.setEnabled(true);
            }
        }
    }

    /**
     * Modifies the group address text.
     *
     * @param me the <tt>ModifyEvent</tt> object.
     */
    private void modifyGroupAddressText(ModifyEvent me) {

        // A non-null data string marks an event that carries an accepted proposal line; a null one
        // is an ordinary edit of the text.
        String data = (String) me.data;
        if (data != null) {
            //Modifies the text after selecting the proposal parsing the line.
            Text textGroupAddress = (Text) actionWizardPage.actionsTreeGroupAddressEditor.getEditor();
            int index;
            // An accepted proposal line may hold extra text after a tab; only the part
            // before it, the address, is kept.
            if ((index = data.indexOf('\t')) != -1) {
                // For example, data "1/2/3\tKitchen" has its tab at index 5, so data becomes
                // "1/2/3".
                data = data.substring(0, index);
            }
            // This setText raises a plain modify event with null data, which runs the else branch
            // below. That branch stores the trimmed address in the action and the tree cell and
            // reopens the popup, which is why the popup is closed again afterwards.
            textGroupAddress.setText(data);
            final int cursorPosition = data.length();
            // Start and end are both the text length, so the caret sits after the address with
            // nothing selected.
            textGroupAddress.setSelection(cursorPosition, cursorPosition);
            actionWizardPage.contentProposalAdapterGroupAddressText.closeProposalPopup();
        }
        else {
            //Modifies the text before calling the proposal provider.
            Text textGroupAddress = (Text) actionWizardPage.actionsTreeGroupAddressEditor.getEditor();
            String groupAddress = textGroupAddress.getText();
            // Closing and reopening makes the adapter query the provider again with the current
            // text; with filtering on, only proposals beginning with that text are listed.
            actionWizardPage.contentProposalAdapterGroupAddressText.closeProposalPopup();
            actionWizardPage.contentProposalAdapterGroupAddressText.openProposalPopup();

            actionWizardPage.selectedAction.setGroupAddress(groupAddress);

            actionWizardPage.actionsTreeGroupAddressEditor.getItem().setText(ActionWizardPage.ACTION_TREE_COLUMN_GROUPADDRESS_INDEX, groupAddress);

        }

    }

    /**
     * Fills the datapoint minor types combo.
     */
    private void fillMinorTypeCombo() {
        // The combo is emptied first, so an unknown datapoint type leaves it with no entries.
        actionWizardPage.actionsTreeMinorTypeCombo.removeAll();

        DataPointType dpt = DataPointType.get(actionWizardPage.actionsTreeDptCombo.getText());

        if (dpt != null) {
            for (DptMinorType minorType : DptMinorTypeMap.getMinorType(dpt)) {
                actionWizardPage.actionsTreeMinorTypeCombo.add(minorType.getLiteral());
            }

        }
    }

    //-----------------------------------------------------
    //Methods of <tt>ActionsTreeSelectionListener</tt>
    //-----------------------------------------------------

    /**
     * Select actions tree.
     *
     * @param item the <tt>TreeItem</tt> object.
     * @param ac the listener <tt>ActionsTreeSelectionListener</tt> object.
     */
    static protected void selectTreeRow(TreeItem item, ActionsTreeSelectionListener ac) {
        // Create the controls for edit different item columns.
        ac.actionWizardPage.actionsTreeGroupAddressText = new Text(ac.actionWizardPage.actionsTree, SWT.NONE);
        // Each editor starts with the text of its own column in the selected row.
        ac.actionWizardPage.actionsTreeGroupAddressText.setText(item.getText(ActionWizardPage.ACTION_TREE_COLUMN_GROUPADDRESS_INDEX));
        ac.actionWizardPage.actionsTreeGroupAddressText.addVerifyListener(new GroupAddressDataVerifyListener());
        // Listeners are added after the initial setText, so filling the editor does not write back
        // into the model.
        ac.actionWizardPage.actionsTreeGroupAddressText.addModifyListener(ac);
        ac.actionWizardPage.actionsTreeGroupAddressText.selectAll();
        // Keyboard focus goes to the group address editor, with its whole text selected for
        // overtyping.
        ac.actionWizardPage.actionsTreeGroupAddressText.setFocus();

        ac.actionWizardPage.actionsTreeGroupAddressText.setBackground(ActionWizardPage.SELECTED_COLOR);

        ac.actionWizardPage.actionsTreeGroupAddressEditor.setEditor(ac.actionWizardPage.actionsTreeGroupAddressText, item, ActionWizardPage.ACTION_TREE_COLUMN_GROUPADDRESS_INDEX);

        KeyStroke keyStroke = null;
        // If the shortcut cannot be parsed, the adapter gets a null keystroke and Ctrl+Space no
        // longer opens proposals.
        try {
            keyStroke = KeyStroke.getInstance("Ctrl+Space");
        }
        catch (ParseException e) {
            System.err.print(e);
        }
        // The array is sized to the list, so toArray fills it; the proposals are a snapshot of the
        // page's group addresses taken when the row is selected.
        String[] groupAddressContent = new String[ac.actionWizardPage.groupAddressList.size()];
        SimpleContentProposalProvider proposalProvider = new SimpleContentProposalProvider(ac.actionWizardPage.groupAddressList.toArray(groupAddressContent));
        proposalProvider.setFiltering(true);

        ac.actionWizardPage.contentProposalAdapterGroupAddressText = new ContentProposalAdapterGroupAddress(ac.actionWizardPage.actionsTreeGroupAddressText,
                new GroupAdressContentAdapter(), proposalProvider, keyStroke, null);
        // With PROPOSAL_REPLACE an accepted proposal replaces the whole field instead of being
        // inserted at the caret.
        ac.actionWizardPage.contentProposalAdapterGroupAddressText.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);

        // The combo is read-only, so only the datapoint type literals added below can be chosen.
        ac.actionWizardPage.actionsTreeDptCombo = new Combo(ac.actionWizardPage.actionsTree, SWT.READ_ONLY);

        Iterator<DataPointType> dptIterator = DataPointType.VALUES.iterator();
        while (dptIterator.hasNext()) {
            DataPointType dpt = dptIterator.next();
            ac.actionWizardPage.actionsTreeDptCombo.add(dpt.getLiteral());
        }

        // On a read-only combo the row's text is shown only when it matches one of the literals
        // just added.
        ac.actionWizardPage.actionsTreeDptCombo.setText(item.getText(ActionWizardPage.ACTION_TREE_COLUMN_DPT_INDEX));
        ac.actionWizardPage.actionsTreeDptCombo.addModifyListener(ac);
        ac.actionWizardPage.actionsTreeDptEditor.setEditor(ac.actionWizardPage.actionsTreeDptCombo, item, ActionWizardPage.ACTION_TREE_COLUMN_DPT_INDEX);

        ac.actionWizardPage.actionsTreeMinorTypeCombo = new Combo(ac.actionWizardPage.actionsTree, SWT.READ_ONLY);
        // This must run after the datapoint type combo's text is set, because fillMinorTypeCombo
        // reads that text to choose the minor types.
        ac.fillMinorTypeCombo();
        ac.actionWizardPage.actionsTreeMinorTypeCombo.setText(item.getText(ActionWizardPage.ACTION_TREE_COLUMN_MINORTYPE_INDEX));
        ac.actionWizardPage.actionsTreeMinorTypeCombo.addModifyListener(ac);
        ac.actionWizardPage.actionsTreeMinorTypeEditor.setEditor(ac.actionWizardPage.actionsTreeMinorTypeCombo, item, ActionWizardPage.ACTION_TREE_COLUMN_MINORTYPE_INDEX);

        ac.actionWizardPage.actionsTreeValueText = new Text(ac.actionWizardPage.actionsTree, SWT.NONE);
        ac.actionWizardPage.actionsTreeValueText.setText(item.getText(ActionWizardPage.ACTION_TREE_COLUMN_VALUE_INDEX));
        ac.actionWizardPage.actionsTreeValueText.addVerifyListener(new ValueRangeDataVerifyListener());
        ac.actionWizardPage.actionsTreeValueText.addModifyListener(ac);
        ac.actionWizardPage.actionsTreeValueText.setBackground(ActionWizardPage.SELECTED_COLOR);
        ac.actionWizardPage.actionsTreeValueEditor.setEditor(ac.actionWizardPage.actionsTreeValueText, item, ActionWizardPage.ACTION_TREE_COLUMN_VALUE_INDEX);

        // The check reads the action's datapoint type rather than the cell text; a DPT_3 action
        // cannot hold a typed value.
        if (ac.actionWizardPage.selectedAction.getDpt() == DataPointType.DPT_3) {
            ac.actionWizardPage.actionsTreeValueText.setEnabled(false);
        }

        ac.actionWizardPage.actionsTreeLabelValueText = new Text(ac.actionWizardPage.actionsTree, SWT.NONE);
        ac.actionWizardPage.actionsTreeLabelValueText.setText(item.getText(ActionWizardPage.ACTION_TREE_COLUMN_LABEL_VALUE_INDEX));
        ac.actionWizardPage.actionsTreeLabelValueText.addVerifyListener(new AlphanumericDataVerifyListener());
        ac.actionWizardPage.actionsTreeLabelValueText.addModifyListener(ac);
        ac.actionWizardPage.actionsTreeLabelValueText.setBackground(ActionWizardPage.SELECTED_COLOR);
        ac.actionWizardPage.actionsTreeLabelValueEditor.setEditor(ac.actionWizardPage.actionsTreeLabelValueText, item, ActionWizardPage.ACTION_TREE_COLUMN_LABEL_VALUE_INDEX);

        // This repeats the rule kept by modifyDptText and modifyValueText: a label can only be
        // typed when the type is not DPT_3 and a value is present.
        if (ac.actionWizardPage.selectedAction.getDpt() == DataPointType.DPT_3 || ac.actionWizardPage.actionsTreeValueText.getText().isEmpty()) {
            ac.actionWizardPage.actionsTreeLabelValueText.setEnabled(false);
        }
    }

    /**
     * Nothing happens when a tree node collapses.
     */
    @Override
    public void treeCollapsed(TreeEvent e) {

    }

    /**
     * Nothing happens when a tree node expands.
     */
    @Override
    public void treeExpanded(TreeEvent e) {

    }

}
