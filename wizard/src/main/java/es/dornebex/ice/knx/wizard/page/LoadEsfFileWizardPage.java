/*
 * Lets the user pick an ESF file in a file dialog, reads it whole into a string, shows it in a
 * read-only multi-line text area and stores it in the wizard configuration as the ESF information.
 * createPageControl builds the widgets that addListeners, handleEvent, onEnterPage and
 * languageChangedEventOcurred all use, so it must run before them. A button click goes to
 * handleEvent, which loads the file through loadConfigurationFile and reports a read failure in a
 * message box. On entering the page, stored ESF information is shown again, and findNextPage
 * always returns the wizard's scene page.
 */
package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.wizard.IceWizard;
import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;
import es.dornebex.ice.knx.wizard.listener.LanguageChangedEventListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.eclipse.jface.resource.ImageDescriptor;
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

public class LoadEsfFileWizardPage extends IceWizardPage implements Listener, LanguageChangedEventListener {
	private static final String LOADESFFILEWIZARDPAGE = "loadesffilewizardpage";
	private static final int LAYOUT_COLUMN_NUMBER = 3;
	private static final int BUTTON_HORIZONTAL_SPAN = 0;
	private static final int BUTTON_VERTICAL_SPAN = 0;
	/**
	 * Appended after every line read, so loaded content ends with one separator: lines "a" and "b"
	 * become "a", separator, "b", separator, and an empty file gives an empty string.
	 */
	private static final String EOF = System.getProperty("line.separator");
	
	private static final String WIZARD_PAGE_NAME = "LoadEsfFileWizardPageName";
	private static final String WIZARD_PAGE_TITLE = "LoadEsfFileWizardPageTitle";
	private static final String WIZARD_PAGE_DESCRIPTION = "LoadEsfFileWizardPageDesc";
	private static final String OPEN_FILE_DIALOG_TEXT_FIELD_LABEL = "LoadEsfFileWizardPageFileTextFieldLabel";
	private static final String OPEN_FILE_DIALOG_BUTTON_LABEL = "LoadEsfFileWizardPageOpenButtonLabel";
	private static final String ESF_FILE_EXTENSION = "*.esf";
	private static final String OPEN_FILE_ERROR_MESSAGE = "LoadEsfFileWizardPageFileErrorMessage";
	private static final String OPEN_FILE_ERROR_TITLE = "LoadEsfFileWizardPageOpenFileError";
	private static final String ESF_FILE_FILTER_NAME = "LoadEsfFileWizardPageEsfFileFilterName";
	
	private static final int FILE_TEXT_WIDTH = 400;
	private static final int OPEN_FILE_BUTTON_WIDTH = 75;
	
	private Button openFileDialogButton;
	private Text fileText;
	private FileDialog fileDialog;
	private Text esfText;
	private Label textFieldLabel;

	public LoadEsfFileWizardPage() {
		// The page name, title and description are all message keys resolved through
		// IceMessagesManager at construction; languageChangedEventOcurred resolves the title and
		// description again.
		super(IceMessagesManager.getMessage(WIZARD_PAGE_NAME));
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
	}
    
	public LoadEsfFileWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
	}
	
	/** {@inheritDoc} */
	@Override
    protected void addListeners(){
		// Needs openFileDialogButton from createPageControl, and the page itself handles the click
		// in handleEvent.
		openFileDialogButton.addListener(SWT.Selection, this);
	}

	/** {@inheritDoc} */
	@Override
	public void createPageControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns = LAYOUT_COLUMN_NUMBER;
		composite.setLayout(gl);
		
		textFieldLabel = new Label(composite, SWT.NONE);
		textFieldLabel.setText(IceMessagesManager.getMessage(OPEN_FILE_DIALOG_TEXT_FIELD_LABEL));
		GridData textFieldLabelGridData = new GridData();
		textFieldLabelGridData.widthHint = 200;
		textFieldLabel.setLayoutData(textFieldLabelGridData);
		
		fileText = new Text(composite, SWT.BORDER);
		fileText.setEditable(false);
		GridData fileTextGridData = new GridData();
		fileTextGridData.widthHint = FILE_TEXT_WIDTH;
		fileText.setLayoutData(fileTextGridData);
		
		openFileDialogButton = new Button(composite, SWT.PUSH);
		openFileDialogButton.setText(IceMessagesManager.getMessage(OPEN_FILE_DIALOG_BUTTON_LABEL));
		GridData fileDialogOpenButtonGridData = new GridData();
		fileDialogOpenButtonGridData.widthHint = OPEN_FILE_BUTTON_WIDTH;
		openFileDialogButton.setLayoutData(fileDialogOpenButtonGridData);
		
		// Built once here and reused on every button click; its filter shows only names matching
		// *.esf.
		fileDialog = new FileDialog(composite.getShell(), SWT.OPEN);
		fileDialog.setFilterExtensions(new String[] {ESF_FILE_EXTENSION});
		fileDialog.setFilterNames(new String[] {IceMessagesManager.getMessage(ESF_FILE_FILTER_NAME)});
		
		createLine(composite, LAYOUT_COLUMN_NUMBER);
		
		// Spans all three columns and takes spare space in both directions, so the loaded content
		// fills the page below the separator.
		esfText = new Text(composite, SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL|SWT.MULTI);
		esfText.setEditable(false);
		GridData esfTextGridData = new GridData (SWT.FILL, SWT.FILL, true, true);
		esfTextGridData.horizontalSpan = LAYOUT_COLUMN_NUMBER;
		esfTextGridData.verticalAlignment = SWT.FILL;
		esfTextGridData.heightHint = 380;
		esfText.setLayoutData(esfTextGridData);
		
		composite.pack();
		setControl(composite);
	}
    
    private void createLine(Composite parent, int ncol) {
        Label line = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL | 1);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = ncol;
        line.setLayoutData(gridData);
    }

	/** {@inheritDoc} */
	@Override
    public IceWizardPage findNextPage(){
		IceWizard wizard = (IceWizard) getWizard();
        return wizard.getSceneWizardPage();
	}
	
	/** {@inheritDoc} */
	@Override
    public void performHelp(){
		showNavigatorHelp(LOADESFFILEWIZARDPAGE); 
	}
	
	/** {@inheritDoc} */
	@Override
    public void onEnterPage(){
		if (getIceWizard().getConfiguration().getEsfInformation() != null){
			// Stored ESF text ends its lines with "\n" or with the platform separator it was loaded
			// with; both show as the platform separator, so the lines appear as they were loaded.
			esfText.setText(getIceWizard().getConfiguration().getEsfInformation().replaceAll("\r?\n",System.getProperty("line.separator")));
	    }
	}

	/** {@inheritDoc} */
	@Override
	public void handleEvent(Event event) {
		if (event.widget == openFileDialogButton){
	    	// FileDialog.open returns null on cancel, while getFileName keeps the last file chosen,
	    	// so nothing is loaded and the stored ESF information stays as it was.
	    	if (fileDialog.open() != null && !fileDialog.getFileName().isEmpty()){
	    		// The directory and the chosen name are joined, so directory /data and name
	    		// plant.esf give /data/plant.esf, and that path is what is read next.
	    		fileText.setText(fileDialog.getFilterPath() + File.separatorChar + fileDialog. getFileName());
	    		//Load full content of file
	    		try {
					String esfContent = loadConfigurationFile(fileText.getText());
					esfText.setText(esfContent);
					IceWizard wizard = (IceWizard) getWizard();
					// This point is reached only after a full read, so the configuration never
					// gets partial content; on failure the text area and stored ESF information
					// keep their old values while fileText already shows the new path.
					wizard.getConfiguration().setEsfInformation(esfContent);
				} catch (IOException e) {
					MessageBox mb = new MessageBox (getShell(), SWT.OK);
			        mb.setText(IceMessagesManager.getMessage(OPEN_FILE_ERROR_TITLE));
			        mb.setMessage(IceMessagesManager.getMessage(OPEN_FILE_ERROR_MESSAGE));
			        mb.open();
				}
	    	}
	    }
		// Runs for every event, not only for the button, so the container asks the current page
		// again for its completion and next-page state.
		getWizard().getContainer().updateButtons();
	}
	
	/**
	 * Reads line by line with the platform default charset; readLine drops "\n", "\r" or "\r\n"
	 * endings and EOF is appended in their place.
	 */
	private String loadConfigurationFile(String filePath) throws IOException {
		BufferedReader inputStream = null;
		try{
			StringBuilder outputStream = new StringBuilder();
			inputStream = new BufferedReader(new FileReader(filePath));
			String line;
			while((line = inputStream.readLine()) != null) {
				outputStream.append(line).append(EOF);
			}
			return outputStream.toString();
		}finally{
			// The reader stays null when the FileReader constructor throws, so only an opened
			// reader is closed, and this happens after a read error too.
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void checkData() {
	}

	@Override
	public void languageChangedEventOcurred(LanguageChangedEvent e) {
		// Uses widgets built in createPageControl, so it must not run before the page control
		// exists.
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
		openFileDialogButton.setText(IceMessagesManager.getMessage(OPEN_FILE_DIALOG_BUTTON_LABEL));
		textFieldLabel.setText(IceMessagesManager.getMessage(OPEN_FILE_DIALOG_TEXT_FIELD_LABEL));
	}

}
