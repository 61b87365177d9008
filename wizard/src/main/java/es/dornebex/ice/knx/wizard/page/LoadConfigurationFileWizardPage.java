/*
 * Shows one row with a read-only path field and an open button for .azi files. When the dialog
 * returns a file, loadConfiguration puts the path in the field and in the wizard and asks the
 * wizard to load it. A failed load is reported in a message box. After each event the container's
 * buttons are updated. The next page is the one getLoadEsfFileWizardPage returns, and on a
 * language change the texts are read again through IceMessagesManager.
 */
package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;
import es.dornebex.ice.knx.wizard.listener.LanguageChangedEventListener;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

/**
 * Loads an existing configuration (.azi) into the wizard, so that the next pages edit it. The page
 * is optional: without a file the wizard goes on with a new configuration.
 */
public class LoadConfigurationFileWizardPage extends IceWizardPage implements Listener, LanguageChangedEventListener {
	private static final String LOADCONFIGURATIONFILEWIZARDPAGE = "loadconfigurationfilewizardpage";
	/**
	 * Three grid columns, one for each widget of the single row: label, path field, open button.
	 */
	private static final int LAYOUT_COLUMN_NUMBER = 3;

	private static final String WIZARD_PAGE_NAME = "LoadConfigurationFileWizardPageName";
	private static final String WIZARD_PAGE_TITLE = "LoadConfigurationFileWizardPageTitle";
	private static final String WIZARD_PAGE_DESCRIPTION = "LoadConfigurationFileWizardPageDesc";
	private static final String OPEN_FILE_DIALOG_TEXT_FIELD_LABEL = "LoadConfigurationFileWizardPageFileTextFieldLabel";
	private static final String OPEN_FILE_DIALOG_BUTTON_LABEL = "LoadConfigurationFileWizardPageOpenButtonLabel";
	/**
	 * Only narrows what the dialog lists; loadConfiguration does not check the extension itself.
	 */
	private static final String AZI_FILE_EXTENSION = "*.azi";
	private static final String OPEN_FILE_ERROR_MESSAGE = "LoadConfigurationFileWizardPageFileErrorMessage";
	private static final String OPEN_FILE_ERROR_TITLE = "LoadConfigurationFileWizardPageOpenFileError";
	private static final String AZI_FILE_FILTER_NAME = "LoadConfigurationFileWizardPageAziFileFilterName";

	private static final int FILE_TEXT_LABEL_WIDTH = 200;
	private static final int FILE_TEXT_WIDTH = 400;
	private static final int OPEN_FILE_BUTTON_WIDTH = 75;

	private Button openFileDialogButton;
	private Text fileText;
	/**
	 * Created once in createPageControl on the page's shell and reused by every click;
	 * languageChangedEventOcurred renames its filter.
	 */
	private FileDialog fileDialog;
	private Label textFieldLabel;

	public LoadConfigurationFileWizardPage() {
		super(IceMessagesManager.getMessage(WIZARD_PAGE_NAME));
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
	}

	/** {@inheritDoc} */
	@Override
	protected void addListeners() {
		// Only the open button is listened to; the path field is not editable, so the path changes
		// only through the dialog.
		openFileDialogButton.addListener(SWT.Selection, this);
	}

	/** {@inheritDoc} */
	@Override
	public void createPageControl(Composite parent) {
		// One row: label, read-only path field and open button.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(LAYOUT_COLUMN_NUMBER, false));

		textFieldLabel = new Label(composite, SWT.NONE);
		textFieldLabel.setText(IceMessagesManager.getMessage(OPEN_FILE_DIALOG_TEXT_FIELD_LABEL));
		GridData textFieldLabelGridData = new GridData();
		textFieldLabelGridData.widthHint = FILE_TEXT_LABEL_WIDTH;
		textFieldLabel.setLayoutData(textFieldLabelGridData);

		fileText = new Text(composite, SWT.BORDER);
		// Not editable, so loadConfiguration is the only writer of the shown path.
		fileText.setEditable(false);
		GridData fileTextGridData = new GridData();
		fileTextGridData.widthHint = FILE_TEXT_WIDTH;
		fileText.setLayoutData(fileTextGridData);

		openFileDialogButton = new Button(composite, SWT.PUSH);
		openFileDialogButton.setText(IceMessagesManager.getMessage(OPEN_FILE_DIALOG_BUTTON_LABEL));
		GridData fileDialogOpenButtonGridData = new GridData();
		fileDialogOpenButtonGridData.widthHint = OPEN_FILE_BUTTON_WIDTH;
		openFileDialogButton.setLayoutData(fileDialogOpenButtonGridData);

		fileDialog = new FileDialog(composite.getShell(), SWT.OPEN);
		fileDialog.setFilterExtensions(new String[] {AZI_FILE_EXTENSION});
		fileDialog.setFilterNames(new String[] {IceMessagesManager.getMessage(AZI_FILE_FILTER_NAME)});

		composite.pack();
		setControl(composite);
	}

	/** {@inheritDoc} */
	@Override
	public IceWizardPage findNextPage() {
		// Asked both by getNextPage, which enters that page, and by canFlipToNextPage, which does
		// not.
		return getIceWizard().getLoadEsfFileWizardPage();
	}

	/** {@inheritDoc} */
	@Override
	public void performHelp() {
		showNavigatorHelp(LOADCONFIGURATIONFILEWIZARDPAGE);
	}

	/** {@inheritDoc} */
	@Override
	public void onEnterPage() {
	}

	/** {@inheritDoc} */
	@Override
	public void handleEvent(Event event) {
		if (event.widget == openFileDialogButton) {
			// The returned path is not used; the path is rebuilt below from the dialog's filter
			// path and file name.
			fileDialog.open();
			// A cancelled dialog leaves an empty name and the configuration as it was.
			if (fileDialog.getFileName() != null && !fileDialog.getFileName().isEmpty()) {
				// For example, filter path "/home/u/conf" and name "house.azi" give
				// "/home/u/conf/house.azi" where the separator is '/'.
				loadConfiguration(fileDialog.getFilterPath() + File.separatorChar + fileDialog.getFileName());
			}
		}
		// Runs for every event that reaches this listener, so Next is asked again through
		// canFlipToNextPage whether or not a file was loaded.
		getWizard().getContainer().updateButtons();
	}

	/**
	 * Loads the .azi file into the wizard; the wizard then takes the configuration's language. A file
	 * that cannot be read as a configuration shows an error box and keeps the current one.
	 */
	void loadConfiguration(String path) {
		// The field and the wizard's file path are set before loading, so after a failed load they
		// still name the file that could not be read.
		fileText.setText(path);
		getIceWizard().setFilePath(path);
		try {
			// Only IOException is caught here; any other exception from loading reaches the
			// caller.
			getIceWizard().loadConfig();
		} catch (IOException e) {
			MessageBox mb = new MessageBox(getShell(), SWT.OK);
			mb.setText(IceMessagesManager.getMessage(OPEN_FILE_ERROR_TITLE));
			mb.setMessage(IceMessagesManager.getMessage(OPEN_FILE_ERROR_MESSAGE));
			mb.open();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void checkData() {
	}

	@Override
	public void languageChangedEventOcurred(LanguageChangedEvent e) {
		// Every text the page shows is read again from the bundle that IceMessagesManager now
		// holds, the dialog's filter name included.
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
		openFileDialogButton.setText(IceMessagesManager.getMessage(OPEN_FILE_DIALOG_BUTTON_LABEL));
		textFieldLabel.setText(IceMessagesManager.getMessage(OPEN_FILE_DIALOG_TEXT_FIELD_LABEL));
		fileDialog.setFilterNames(new String[] {IceMessagesManager.getMessage(AZI_FILE_FILTER_NAME)});
	}
}
