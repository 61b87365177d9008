package es.dornebex.ice.knx.wizard;

import com.thoughtworks.xstream.XStream;

import es.dornebex.ice.knx.Device;
import es.dornebex.ice.knx.KnxConfiguration;
import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.util.DeviceTypeList;
import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;
import es.dornebex.ice.knx.wizard.exception.IceWizardAziFileCreationException;
import es.dornebex.ice.knx.wizard.exception.IceWizardAziFileNotValidForInvoxException;
import es.dornebex.ice.knx.wizard.exception.IceWizardSaveModelException;
import es.dornebex.ice.knx.wizard.listener.LanguageChangedEventListener;
import es.dornebex.ice.knx.wizard.page.ActionWizardPage;
import es.dornebex.ice.knx.wizard.page.DeviceWizardPage;
import es.dornebex.ice.knx.wizard.page.IceMessagesManager;
import es.dornebex.ice.knx.wizard.page.IceWizardPage;
import es.dornebex.ice.knx.wizard.page.LoadConfigurationFileWizardPage;
import es.dornebex.ice.knx.wizard.page.LoadEsfFileWizardPage;
import es.dornebex.ice.knx.wizard.page.LocationWizardPage;
import es.dornebex.ice.knx.wizard.page.MainWizardPage;
import es.dornebex.ice.knx.wizard.page.SceneWizardPage;
import es.dornebex.ice.language.LanguageConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.swing.event.EventListenerList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard to create and edit KNX configurations.
 */
public class IceWizard extends Wizard implements INewWizard {

	private static final String WIZARD_WINDOW_TITLE = IceMessagesManager
			.getMessage("IceWizardWizardName"); //$NON-NLS-1$
	private static final String DEV_TYPE_LIST_PATH = "/resources/"; //$NON-NLS-1$
	private static final String DEV_TYPE_LIST_FILE = "devicetypelist.xml"; //$NON-NLS-1$

	/** Style of the saving progress shell. */
	private static final int SAVING_SHELL_STYLE = 16844896;

	/** MainWizardPage code reference for change to it. */
	private MainWizardPage mainWizardPage;

	/** LoadConfigurationFileWizardPage code reference for change to it. */
	private LoadConfigurationFileWizardPage loadConfigurationFileWizardPage;

	/** LoadEsfFileWizardPage code reference for change to it. */
	private LoadEsfFileWizardPage loadEsfFileWizardPage;

	/** SceneWizardPage code reference for change to it. */
	private SceneWizardPage sceneWizardPage;

	/** LocationWizardPage code reference for change to it. */
	private LocationWizardPage locationWizardPage;

	/** DeviceWizardPage code reference for change to it. */
	private DeviceWizardPage deviceWizardPage;

	/** ActionWizardPage code reference for change to it. */
	private ActionWizardPage actionWizardPage;

	/** Workbench selection. */
	private IStructuredSelection selection;

	/** Current selected Location. */
	private Location currentLocation = null;

	/** Current selected Device. */
	private Device currentDevice = null;

	/** ICE version written with saved configurations. */
	private static final String ICE_VERSION = "1.2"; //$NON-NLS-1$

	/** Selected configuration file. */
	private String filePath;

	/** Workbench. */
	private IWorkbench workbench;

	/** Device type list model. */
	private DeviceTypeList deviceTypeList;

	/** Configuration model. */
	private KnxConfiguration configuration = new KnxConfiguration();

	/** Password appended to the configuration file path. */
	private final String pass2;

	/** Default Ice language. */
	private static final String DEFAULT_LANGUAGE_ICE = "es";

	/** Listeners for language changes. */
	private EventListenerList languageChangedEventListenerList = new EventListenerList();
	/** Current locale */
	private Locale locale = Locale.getDefault();

	/** Default constructor. */
	public IceWizard() {
		// Field initializers have already run here, so the locale is Locale.getDefault() when the
		// language is first chosen below.
		super();
		setHelpAvailable(true);

		// Init configuration object
		configuration = new KnxConfiguration();

		// This writes to this.configuration, not the argument, so the new object must already be
		// assigned to the field.
		setConfigurationLanguage(configuration);

		// Load the device type list
		XStream xstream = null;
		try {
			xstream = new XStream();

			String deviceDatabasePath = null;

			// A supported language loads its own device database from a subfolder. Otherwise the
			// shared file directly under the resources path is used.
			if (LanguageConstants.SUPPORTEDLANGUAGES
					.keySet()
					.contains(this.locale.getLanguage())) {
				// The device database file depends on the language
				deviceDatabasePath = DEV_TYPE_LIST_PATH
						+ this.locale.getLanguage()
						+ "/"
						+ DEV_TYPE_LIST_FILE;
			} else {
				deviceDatabasePath = DEV_TYPE_LIST_PATH + DEV_TYPE_LIST_FILE;
			}
			// If the resource is not found or the XML cannot be read, the exception is caught
			// below and deviceTypeList keeps its previous value, null at construction.
			try (InputStream deviceTypeListStream = getClass().getResourceAsStream(deviceDatabasePath)) {
				this.deviceTypeList = (DeviceTypeList) xstream.fromXML(deviceTypeListStream);
			}

		} catch (final Exception e) {
			// A failure only shows a message. Construction still completes; no dialog holds the
			// wizard yet, so the message has a shell of its own.
			MessageDialog.openError(getShell(),
					IceMessagesManager.getMessage("IceWizardError"),
					IceMessagesManager.getMessage("IceWizardFatalErrorMessage"));
		}

		// Every load and save path gets this suffix appended before it reaches ModelIO.
		final StringBuilder pass2Builder = new StringBuilder();
		pass2Builder.append("nAn"); //$NON-NLS-1$
		pass2Builder.append("90"); //$NON-NLS-1$

		pass2 = pass2Builder.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addPages() {
		this.mainWizardPage = new MainWizardPage();
		this.loadConfigurationFileWizardPage = new LoadConfigurationFileWizardPage();
		this.loadEsfFileWizardPage = new LoadEsfFileWizardPage();
		this.sceneWizardPage = new SceneWizardPage();
		this.locationWizardPage = new LocationWizardPage();
		this.deviceWizardPage = new DeviceWizardPage();
		this.actionWizardPage = new ActionWizardPage();

		// Register the pages for language changes
		addLanguageChangedEventListener(this.mainWizardPage);
		addLanguageChangedEventListener(this.loadConfigurationFileWizardPage);
		addLanguageChangedEventListener(this.loadEsfFileWizardPage);
		addLanguageChangedEventListener(this.sceneWizardPage);
		addLanguageChangedEventListener(this.locationWizardPage);
		addLanguageChangedEventListener(this.deviceWizardPage);
		addLanguageChangedEventListener(this.actionWizardPage);

		// The order of addPage calls sets the wizard's default page sequence.
		addPage(this.mainWizardPage);
		addPage(this.loadConfigurationFileWizardPage);
		addPage(this.loadEsfFileWizardPage);
		addPage(this.sceneWizardPage);
		addPage(this.locationWizardPage);
		addPage(this.deviceWizardPage);
		addPage(this.actionWizardPage);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean performFinish() {

		// This assumes every page added in addPages is an IceWizardPage.
		final IceWizardPage page = (IceWizardPage) getContainer()
				.getCurrentPage();

		// Let the current page finish its work
		page.onFinish(true);

		final String path = getConfigFileToSave();
		// Returning false keeps the wizard open so the user can retry.
		if (path == null) {
			// Selection canceled...
			return false;
		}

		// The style value is passed to SWT unchanged.
		final Shell shell = new Shell(getShell(), SAVING_SHELL_STYLE);
		shell.setText(IceMessagesManager
				.getMessage("IceWizardSaving"));
		shell.setSize(240, 100);

		final ProgressBar progressBar = new ProgressBar(shell, SWT.SMOOTH);
		progressBar.setBounds(10, 10, 200, 20);

		shell.open();

		try {
			// The progress bar moves only through ModelIO observer callbacks.
			saveConfig(path, progressBar);
		} catch (final IceWizardAziFileNotValidForInvoxException e) {
			final MessageBox mb = new MessageBox(getShell(),
					SWT.OK);
			mb.setText(IceMessagesManager
					.getMessage("IceWizardWarning"));
			mb.setMessage(IceMessagesManager
					.getMessage("IceWizardWarningMessage"));
			mb.open();
		} catch (final Exception e) {
			final MessageBox mb = new MessageBox(getShell(),
					SWT.OK);
			mb.setText(IceMessagesManager
					.getMessage("IceWizardError"));
			mb.setMessage(IceMessagesManager
					.getMessage("IceWizardErrorMessage"));
			mb.open();
			shell.close();
			return false;
		}
		shell.close();
		return true;
	}

	/**
	 * Get the filename to save the configuration file
	 * 
	 * @return filename
	 */
	private String getConfigFileToSave() {
		final FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
		fileDialog.setText("Guardar como...");
		fileDialog.setOverwrite(true);
		fileDialog.setFilterExtensions(new String[] { "*.azi" });
		fileDialog.setFilterNames(new String[] { "Fichero de configuración de INVOX" });
		fileDialog.open();

		// A null or empty name means the dialog was dismissed, and null is returned to signal
		// cancel.
		if ((fileDialog.getFileName() != null)
				&& (fileDialog.getFileName().length() > 0)) {

			// The extension is forced, so "home" becomes "home.azi".
			if (!fileDialog.getFileName().endsWith(".azi")) {
				fileDialog.setFileName(fileDialog.getFileName() + ".azi");
			}

			// The full path is built from the dialog's directory and the possibly extended name.
			return fileDialog.getFilterPath() + File.separatorChar
					+ fileDialog.getFileName();
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean performCancel() {
		final MessageBox messageBox = new MessageBox(getShell(), SWT.YES
				| SWT.NO);
		messageBox
				.setText(IceMessagesManager
						.getMessage("IceWizardExit"));
		messageBox
				.setMessage(IceMessagesManager
						.getMessage("IceWizardExitQuestion"));
		final int idButton = messageBox.open();
		// Only an explicit YES closes the wizard. NO or closing the box keeps it open.
		if (idButton == SWT.YES) {
			return true;
		}
		return false;
	}

	/**
	 * Save the configuration.
	 * 
	 * @param path
	 *            the file path.
	 * @param progressBar
	 *            a Progress Bar.
	 * @throws IceWizardSaveModelException
	 *             if the save method failure.
	 * @throws IceWizardAziFileNotValidForInvoxException
	 *             if the generated .azi file is not valid for INVOX.
	 * @throws IceWizardAziFileCreationException
	 *             if the .azi file cannot be created.
	 */
	private void saveConfig(final String path, final ProgressBar progressBar)
			throws IceWizardSaveModelException,
			IceWizardAziFileCreationException,
			IceWizardAziFileNotValidForInvoxException {

		// The save target is the chosen path with pass2 appended, matching what loadConfig
		// appends.
		ModelIO.getInstance().saveConfig(ICE_VERSION, configuration,
				path + pass2, new ModelIOObserver() {
					/**
					 * {@inheritDoc}
					 */
					@Override
					public void update(final int porcentaje) {
						// Percentages from ModelIO go directly to the bar. The bar keeps its SWT
						// default range.
						progressBar.setSelection(porcentaje);
					}
				});

	}

	/**
	 * Load the configuration.
	 * 
	 * @throws IOException
	 *             if the method load config failure.
	 */
	public void loadConfig() throws IOException {

		// The loaded model replaces the field first, because setConfigurationLanguage and
		// setLocale act on the field.
		configuration = ModelIO.getInstance().loadConfig(filePath + pass2);
		// If there is no language defined in the configuration, set it from the current locale
		if ((configuration.getLanguage() == null) || configuration.getLanguage().isEmpty()){
			setConfigurationLanguage(configuration);		
		}
		// Set the language according to the model definition
		final Locale newLocale = new Locale(configuration.getLanguage());
		// This also reloads the device type list for that language.
		setLocale(newLocale);
		// Change language in Ice Message Manager
		IceMessagesManager.changeLocale(newLocale);
		// Notify language change
		fireLanguageChangedEvent(new LanguageChangedEvent(this));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(final IWorkbench workbench,
			final IStructuredSelection selection) {

		this.workbench = workbench;
		this.selection = selection;

		// Set the Wizard Title
		setWindowTitle(IceWizard.WIZARD_WINDOW_TITLE);

	}

	/**
	 * Condition to finish the wizard.
	 * 
	 * @return false on the main page and on the load configuration page, true otherwise.
	 */
	@Override
	public boolean canFinish() {

		// Finish is disabled on the two entry pages, before any configuration is loaded or
		// created.
		if ((getContainer().getCurrentPage() == this.mainWizardPage)
				|| (getContainer().getCurrentPage() == this.loadConfigurationFileWizardPage)) {
			return false;
		}

		return true;
	}

	/**
	 * Set the file path parameter.
	 * 
	 * @param path
	 *            the own file path.
	 */
	public void setFilePath(final String path) {
		this.filePath = path;
	}

	/**
	 * Get the workbench parameter.
	 * 
	 * @return a workbench.
	 */
	public IWorkbench getWorkbench() {
		return this.workbench;
	}

	/**
	 * Get the selection parameter.
	 * 
	 * @return a selection.
	 */
	public IStructuredSelection getSelection() {
		return this.selection;
	}

	/**
	 * Get the configuration object.
	 * 
	 * @return the configuration object.
	 */
	public KnxConfiguration getConfiguration() {
		return this.configuration;
	}

	/**
	 * Get the device list type objet.
	 * 
	 * @return the device list type objet.
	 */
	public DeviceTypeList getDeviceTypeList() {
		return this.deviceTypeList;
	}

	/**
	 * Get the LoadConfigurationFileWizardPage object.
	 * 
	 * @return the loadConfigurationFileWizardPage object.
	 */
	public LoadConfigurationFileWizardPage getLoadConfigurationFileWizardPage() {
		return this.loadConfigurationFileWizardPage;
	}

	/**
	 * Get the LoadEsfFileWizardPage object.
	 * 
	 * @return the loadEsfFileWizardPage object.
	 */
	public LoadEsfFileWizardPage getLoadEsfFileWizardPage() {
		return this.loadEsfFileWizardPage;
	}

	/**
	 * Get the SceneWizardPage object.
	 * 
	 * @return the sceneWizardPage object.
	 */
	public IceWizardPage getSceneWizardPage() {
		return this.sceneWizardPage;
	}

	/**
	 * Get the LocationWizardPage object.
	 * 
	 * @return the locationWizardPage object.
	 */
	public IceWizardPage getLocationWizardPage() {
		return this.locationWizardPage;
	}

	/**
	 * Get the DeviceWizardPage object.
	 * 
	 * @return the deviceWizardPage object.
	 */
	public IceWizardPage getDeviceWizardPage() {
		return this.deviceWizardPage;
	}

	/**
	 * Get the ActionWizardPage parameter.
	 * 
	 * @return the actionWizardPage object.
	 */
	public IceWizardPage getActionWizardPage() {
		return this.actionWizardPage;
	}

	/**
	 * Set the location parameter.
	 * 
	 * @param currentLocation
	 *            the current location.
	 */
	public void setCurrentLocation(final Location currentLocation) {
		this.currentLocation = currentLocation;
	}

	/**
	 * Get the location parameter.
	 * 
	 * @return the current location.
	 */
	public Location getCurrentLocation() {
		return this.currentLocation;
	}

	/**
	 * Set the device parameter.
	 * 
	 * @param currentDevice
	 *            the current device.
	 */
	public void setCurrentDevice(final Device currentDevice) {
		this.currentDevice = currentDevice;
	}

	/**
	 * Get the device parameter.
	 * 
	 * @return the current device.
	 */
	public Device getCurrentDevice() {
		return this.currentDevice;
	}

	/**
	 * Add a language changed event listener.
	 * 
	 * @param listener
	 *            Listener implementation
	 */
	public void addLanguageChangedEventListener(final LanguageChangedEventListener listener) {

		this.languageChangedEventListenerList.add(LanguageChangedEventListener.class, listener);

	}

	/**
	 * Remove a language changed event listener.
	 * 
	 * @param listener
	 *            Listener implementation
	 */
	public void removeLanguageChangedEventListener(final LanguageChangedEventListener listener) {

		this.languageChangedEventListenerList.remove(LanguageChangedEventListener.class, listener);

	}

	/**
	 * Notify a language changed event.
	 * 
	 * @param ev
	 *            Event
	 */
	public void fireLanguageChangedEvent(final LanguageChangedEvent ev) {

		// EventListenerList stores pairs of listener class and listener. That is why the loop
		// steps by 2 and reads the listener at i + 1.
		final Object[] listeners = this.languageChangedEventListenerList.getListenerList();

		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == LanguageChangedEventListener.class) {
				((LanguageChangedEventListener) listeners[i + 1]).languageChangedEventOcurred(ev);
			}
		}

	}

	/**
	 * Setter for the locale.
	 * 
	 * @param locale
	 *            New locale
	 */
	public void setLocale(final Locale locale) {
		this.locale = locale;

		XStream xstream = null;
		try {
			xstream = new XStream();
			// Unlike the constructor, this always reads from the language subfolder, with no
			// fallback to the shared file.
			try (InputStream deviceTypeListStream = getClass().getResourceAsStream(
					DEV_TYPE_LIST_PATH + locale.getLanguage() + "/" + DEV_TYPE_LIST_FILE)) {
				this.deviceTypeList = (DeviceTypeList) xstream.fromXML(deviceTypeListStream);
			}

		} catch (final Exception e) {
			// On failure the previous device type list stays in use, and the configuration
			// language below is still updated.
			final MessageBox mb = new MessageBox(getShell(),
					SWT.OK);
			mb
					.setText(IceMessagesManager
							.getMessage("IceWizardError"));
			mb
					.setMessage(IceMessagesManager
							.getMessage("IceWizardFatalErrorMessage"));
			mb.open();
		}

		// Re-set the language in the configuration model
		setConfigurationLanguage(this.configuration);
	}

	/**
	 * Getter for the locale;
	 * 
	 * @return current locale.
	 */
	public Locale getLocale() {
		return this.locale;
	}
	/**
	 * Function to set the Ice language to the configuration
	 */
	public void setConfigurationLanguage(final KnxConfiguration conf){
		
		// Set the language
		if (LanguageConstants.SUPPORTEDLANGUAGES
				.keySet()
				.contains(this.locale.getLanguage())) {
			// The language is supported
			this.configuration.setLanguage(this.locale.getLanguage());
		} else {
			// The language is not supported, so default language is applied
			this.configuration.setLanguage(DEFAULT_LANGUAGE_ICE);
		}
	}
}
