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

/**
 * Opens an inline text editor on the selected row of the scene alias table
 * and writes edits back to the selected scene's alternative names.
 */
class SceneAliasTableSelectionListener extends SelectionAdapter implements
		ModifyListener {

	/** The scene wizard page. */
	private SceneWizardPage sceneWizardPage;

	/**
	 * Instantiates a new scene alias table selection listener.
	 * 
	 * @param swp
	 *            the swp
	 */
	public SceneAliasTableSelectionListener(final SceneWizardPage swp) {
		sceneWizardPage = swp;
	}

	/**
	 * Widget selected.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void widgetSelected(final SelectionEvent event) {
		// Only one inline editor exists at a time; the previous one is disposed before a new one
		// is opened on the newly selected row.
		Control oldEditor = sceneWizardPage.sceneAliasTableEditor.getEditor();
		if (oldEditor != null) {
			oldEditor.dispose();
		}

		TableItem item = (TableItem) event.item;

		// A selection event can arrive without an item, in which case no editor is opened.
		if (item == null) {
			return;
		}
		selectAliasTableRow(item, this);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events
	 * .ModifyEvent)
	 */
	@Override
	public void modifyText(final ModifyEvent me) {
		Text text = (Text) sceneWizardPage.sceneAliasTableEditor.getEditor();
		// The cell text is updated on every keystroke so the table mirrors the editor.
		sceneWizardPage.sceneAliasTableEditor.getItem().setText(text.getText());
		int index = sceneWizardPage.sceneAliasTable.getSelectionIndex();

		// The table row index is assumed to match the position in the selected scene's alternative
		// names list.
		if (index != -1) {
			sceneWizardPage.selectedScene.getAlternativeNames().get(index)
					.setName(text.getText());
		}
		// Validation is re-run after each edit so page state follows the latest alias text.
		sceneWizardPage.validate(sceneWizardPage.getObjectsForValidation());
	}

	/**
	 * Select alias table row.
	 * 
	 * @param item
	 *            the item
	 * @param listener
	 *            the listener
	 */
	protected static void selectAliasTableRow(final TableItem item,
			final SceneAliasTableSelectionListener listener) {
		listener.sceneWizardPage.sceneAliasTableText = new Text(
				listener.sceneWizardPage.sceneAliasTable, SWT.NONE);
		listener.sceneWizardPage.sceneAliasTableText.setText(item.getText());
		// Only alphanumeric input is accepted before modify events reach this listener.
		listener.sceneWizardPage.sceneAliasTableText
				.addVerifyListener(new AlphanumericDataVerifyListener());
		listener.sceneWizardPage.sceneAliasTableText.addModifyListener(listener);

		listener.sceneWizardPage.sceneAliasTableText.selectAll();
		listener.sceneWizardPage.sceneAliasTableText.setFocus();
		listener.sceneWizardPage.sceneAliasTableText
				.setBackground(SceneWizardPage.SELECTED_COLOR);
		// Binds the text to column 0 of the row; this is the editor later found and disposed on
		// the next selection.
		listener.sceneWizardPage.sceneAliasTableEditor.setEditor(
				listener.sceneWizardPage.sceneAliasTableText, item, 0);
	}
}
