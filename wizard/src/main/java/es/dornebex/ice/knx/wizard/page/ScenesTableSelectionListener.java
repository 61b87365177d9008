package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.DataPointType;
import es.dornebex.ice.knx.DptMinorType;
import es.dornebex.ice.knx.util.DptMinorTypeMap;
import es.dornebex.ice.knx.wizard.listener.AlphanumericDataVerifyListener;
import es.dornebex.ice.knx.wizard.listener.GroupAddressDataVerifyListener;
import es.dornebex.ice.knx.wizard.listener.ValueDataVerifyListener;
import es.dornebex.ice.knx.wizard.proposal.ContentProposalAdapterGroupAddress;
import es.dornebex.ice.knx.wizard.proposal.GroupAdressContentAdapter;

import java.util.List;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.ParseException;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

class ScenesTableSelectionListener extends SelectionAdapter implements
		ModifyListener {

	private SceneWizardPage sceneWizardPage;

	public ScenesTableSelectionListener(SceneWizardPage swp) {
		this.sceneWizardPage = swp;
	}

	/**
	 * Selecciona un elemento de la tabla para editar sus datos
	 * 
	 * @param item
	 *            que se va a editar
	 * @param listener
	 *            Contiene la referencia a la WizardPage
	 */
	protected static void selectTableRow(TableItem item,
			ScenesTableSelectionListener listener) {
		// Obtiene el texto del nombre asociado y su posición dentro de la tabla
		listener.sceneWizardPage.scenesTableNameText = new Text(
				listener.sceneWizardPage.scenesTable, SWT.NONE);
		listener.sceneWizardPage.scenesTableNameText.setText(item.getText(0));
		listener.sceneWizardPage.scenesTableNameText
				.addVerifyListener(new AlphanumericDataVerifyListener());
		listener.sceneWizardPage.scenesTableNameText.addModifyListener(listener);
		listener.sceneWizardPage.scenesTableNameText.selectAll();
		listener.sceneWizardPage.scenesTableNameText.setFocus();
		listener.sceneWizardPage.scenesTableNameText
				.setBackground(SceneWizardPage.SELECTED_COLOR);
		// associate the text to the editor
		listener.sceneWizardPage.scenesTableNameEditor
				.setEditor(listener.sceneWizardPage.scenesTableNameText, item,
						0);

		// Obtiene el texto de la dirección de grupo (GroupAddress)
		listener.sceneWizardPage.scenesTableGroupAddressText = new Text(
				listener.sceneWizardPage.scenesTable, SWT.NONE);
		listener.sceneWizardPage.scenesTableGroupAddressText
				.setText(item.getText(1));
		listener.sceneWizardPage.scenesTableGroupAddressText
				.addVerifyListener(new GroupAddressDataVerifyListener());
		listener.sceneWizardPage.scenesTableGroupAddressText
				.addModifyListener(listener);
		listener.sceneWizardPage.scenesTableGroupAddressText
				.setBackground(SceneWizardPage.SELECTED_COLOR);
		listener.sceneWizardPage.scenesTableGroupAddressEditor
				.setEditor(listener.sceneWizardPage.scenesTableGroupAddressText,
						item, 1);

		// Configura la combinación de teclas que abre las propuestas
		KeyStroke keyStroke = null;
		try {
			keyStroke = KeyStroke.getInstance("Ctrl+Space"); //$NON-NLS-1$
		} catch (ParseException e) {
			System.err.print(e);
		}
		String[] contentsAddressList = new String[listener.sceneWizardPage.groupAddressList
				.size()];
		// Las propuestas son las direcciones de grupo disponibles
		SimpleContentProposalProvider scpp = new SimpleContentProposalProvider(
				listener.sceneWizardPage.groupAddressList
						.toArray(contentsAddressList));
		scpp.setFiltering(true);

		// Asocia el adaptador de propuestas al campo de dirección de grupo;
		// la propuesta aceptada reemplaza el contenido del campo
		listener.sceneWizardPage.contentProposalAdapterGroupAddressText = new ContentProposalAdapterGroupAddress(
				listener.sceneWizardPage.scenesTableGroupAddressText,
				new GroupAdressContentAdapter(), scpp, keyStroke, null);
		listener.sceneWizardPage.contentProposalAdapterGroupAddressText
				.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);

		// Obtiene el texto del combo DPT
		listener.sceneWizardPage.scenesTableDptCombo = new Combo(
				listener.sceneWizardPage.scenesTable, SWT.READ_ONLY);
		for (DataPointType dpt : DataPointType.VALUES) {
			listener.sceneWizardPage.scenesTableDptCombo.add(dpt.getLiteral());
		}
		listener.sceneWizardPage.scenesTableDptCombo.setText(item.getText(2));
		listener.sceneWizardPage.scenesTableDptCombo.addModifyListener(listener);
		// associate the text to the editor
		listener.sceneWizardPage.scenesTableDptEditor
				.setEditor(listener.sceneWizardPage.scenesTableDptCombo, item, 2);

		// Obtiene el combo de subclase (minor type)
		listener.sceneWizardPage.scenesTableMinorTypeCombo = new Combo(
				listener.sceneWizardPage.scenesTable, SWT.READ_ONLY);
		listener.fillsMinorTypeCombo();
		listener.sceneWizardPage.scenesTableMinorTypeCombo.setText(item
				.getText(4));
		listener.sceneWizardPage.scenesTableMinorTypeCombo
				.addModifyListener(listener);
		// associate the text to the editor
		listener.sceneWizardPage.scenesTableMinorTypeEditor
				.setEditor(listener.sceneWizardPage.scenesTableMinorTypeCombo,
						item, 4);

		// Obtiene el texto del valor (Value)
		listener.sceneWizardPage.scenesTableValueText = new Text(
				listener.sceneWizardPage.scenesTable, SWT.NONE);
		listener.sceneWizardPage.scenesTableValueText.setText(item.getText(3));
		listener.sceneWizardPage.scenesTableValueText
				.addVerifyListener(new ValueDataVerifyListener());
		listener.sceneWizardPage.scenesTableValueText
				.addModifyListener(listener);
		listener.sceneWizardPage.scenesTableValueText
				.setBackground(SceneWizardPage.SELECTED_COLOR);
		listener.sceneWizardPage.scenesTableValueEditor
				.setEditor(listener.sceneWizardPage.scenesTableValueText, item,
						3);
	}

	/**
	 * Al seleccionar un item de la tabla se eliminan todos los editores que
	 * estaban abiertos y se abren los de la fila seleccionada.
	 */
	public void widgetSelected(final SelectionEvent event) {
		// Limpia todos los editores abiertos
		sceneWizardPage.disposeScenesTableWidgetsEditors();

		TableItem item = (TableItem) event.item;
		if (item == null) {
			return;
		}
		selectTableRow(item, this);
	}

	public void modifyText(ModifyEvent me) {
		// Actualiza los datos de la escena seleccionada
		if (me.widget == sceneWizardPage.scenesTableNameText) {
			Text textName = (Text) sceneWizardPage.scenesTableNameEditor
					.getEditor();
			sceneWizardPage.scenesTableNameEditor.getItem().setText(0,
					textName.getText());
			sceneWizardPage.selectedScene.setName(textName.getText());
		} else if (me.widget == sceneWizardPage.scenesTableGroupAddressText) {
			String data = (String) me.data;
			if (data != null) {
				// añade la información seleccionada
				Text textGroupAddress = (Text) sceneWizardPage.scenesTableGroupAddressEditor
						.getEditor();
				// Limpia el texto incluido después del tabulador
				int index;
				if ((index = data.indexOf('\u0009')) != -1) {
					data = data.substring(0, index);
				}
				textGroupAddress.setText(data);
				// Sitúa el cursor después de la dirección de grupo
				int cursorPosition = data.length();
				textGroupAddress.setSelection(cursorPosition, cursorPosition);
				sceneWizardPage.contentProposalAdapterGroupAddressText
						.closeProposalPopup();
			} else {
				// Actualiza el nombre del groupaddress una vez finalizado el
				// cuadro de proposal
				Text textGroupAddress = (Text) sceneWizardPage.scenesTableGroupAddressEditor
						.getEditor();
				String groupAddress = textGroupAddress.getText();
				sceneWizardPage.contentProposalAdapterGroupAddressText
						.closeProposalPopup();
				sceneWizardPage.contentProposalAdapterGroupAddressText
						.openProposalPopup();
				sceneWizardPage.selectedScene.setGroupAddress(groupAddress);
				sceneWizardPage.scenesTableGroupAddressEditor.getItem()
						.setText(1, groupAddress);
			}
		} else if (me.widget == sceneWizardPage.scenesTableDptCombo) {
			// Actualiza el combo de DPT con el tipo de dato seleccionado
			Combo comboDpt = (Combo) sceneWizardPage.scenesTableDptEditor
					.getEditor();
			// Actualiza también el TableItem completo
			sceneWizardPage.scenesTableDptEditor.getItem().setText(2,
					comboDpt.getText());
			sceneWizardPage.selectedScene.setDpt(DataPointType.get(comboDpt
					.getText()));
			// Los subtipos dependen del DPT
			fillsMinorTypeCombo();
		} else if (me.widget == sceneWizardPage.scenesTableMinorTypeCombo) {
			sceneWizardPage.scenesTableMinorTypeEditor.getItem().setText(4, sceneWizardPage.scenesTableMinorTypeCombo.getText());
			sceneWizardPage.selectedScene.setMinorType(DptMinorType.get(sceneWizardPage.scenesTableMinorTypeCombo.getText()));
		} else if (me.widget == sceneWizardPage.scenesTableValueText) {
			// Actualiza el valor (Value) del Table Item seleccionado
			Text textValue = (Text) sceneWizardPage.scenesTableValueEditor
					.getEditor();
			sceneWizardPage.scenesTableValueEditor.getItem().setText(3,
					textValue.getText());
			sceneWizardPage.selectedScene.setValue(textValue.getText());
		}
		sceneWizardPage.validate();
	}

	/**
	 * Rellena el combo de subclase en función del tipo de Group Address
	 * iniciado.
	 */
	private void fillsMinorTypeCombo() {
		sceneWizardPage.scenesTableMinorTypeCombo.removeAll();
		DataPointType dpt = DataPointType
				.get(sceneWizardPage.scenesTableDptCombo.getText());
		if (dpt != null) {
			List<DptMinorType> dptMinorTypeList = DptMinorTypeMap
					.getMinorType(dpt);
			for (DptMinorType minorType : dptMinorTypeList) {
				sceneWizardPage.scenesTableMinorTypeCombo.add(minorType
						.getLiteral());
			}
		}
	}
}
