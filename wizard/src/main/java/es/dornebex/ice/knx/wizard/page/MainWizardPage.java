/*
 * Builds the wizard's opening page: a right-aligned language label beside a read-only combo
 * listing the display names from LanguageConstants.SUPPORTEDLANGUAGES. createPageControl builds
 * the widgets and preselects the wizard's current language, and addListeners registers the page on
 * the combo, so it needs createPageControl to have run first. Picking a language maps the display
 * name back to its key, then switches both the wizard locale and IceMessagesManager. It then fires
 * a LanguageChangedEvent, and languageChangedEventOcurred reloads this page's texts.
 */
package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.wizard.IceWizard;
import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;
import es.dornebex.ice.knx.wizard.listener.LanguageChangedEventListener;
import es.dornebex.ice.language.LanguageConstants;

import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * The Class MainWizardPage.
 */
public class MainWizardPage extends IceWizardPage implements Listener,
		LanguageChangedEventListener {

	private static final String MAINWIZARDPAGE = "mainwizardpage";
	/** The Constant WIZARD_PAGE_NAME. */
	private static final String WIZARD_PAGE_NAME = "MainWizardPageName";

	/** The Constant WIZARD_PAGE_TITLE. */
	private static final String WIZARD_PAGE_TITLE = "MainWizardPageTitle";

	/** The Constant WIZARD_PAGE_DESCRIPTION. */
	private static final String WIZARD_PAGE_DESCRIPTION = "MainWizardPageDesc";

	/** The Constant LANGUAGE_LABEL. */
	private static final String LANGUAGE_LABEL = "Language";

	/** The Constant LAYOUT_MARGIN. */
	private static final int LAYOUT_MARGIN = 5;

	/** The Constant PAGE_HEIGHT. */
	private static final int PAGE_HEIGHT = 650;

	/** The Constant PAGE_WIDTH. */
	private static final int PAGE_WIDTH = 800;

	/** The Constant LANGUAGE_LABEL_WIDTH. */
	private static final int LANGUAGE_LABEL_WIDTH = 120;

	/** The Constant LANGUAGE_COMBO_WIDTH. */
	private static final int LANGUAGE_COMBO_WIDTH = 200;

	/** The language combo. */
	private Combo languageCombo;

	/** The language label. */
	private Label languageLabel;

	/**
	 * Simple Contructor. Sets name, title and description of the page
	 */
	public MainWizardPage() {
		// Name, title and description are resolved in whatever locale IceMessagesManager holds
		// when the page is constructed.
		super(IceMessagesManager.getMessage(WIZARD_PAGE_NAME));
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
	}

	/*
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	@Override
	public void handleEvent(final Event event) {
		if (event.widget == languageCombo) {
			handleLanguageComboEvent(event);
		}
		// Runs for every event, not just combo ones, so the container's buttons reflect any
		// change.
		getWizard().getContainer().updateButtons();

	}

	/**
	 * Handle language combo selection.
	 * 
	 * @param event
	 *            the user selection.
	 */
	private void handleLanguageComboEvent(final Event event) {
		String language = languageCombo.getItem(languageCombo
				.getSelectionIndex());
		Set<Map.Entry<String, String>> languageEntries = LanguageConstants.SUPPORTEDLANGUAGES
				.entrySet();
		// Display names are matched case-insensitively with no break. If two entries share a name,
		// the last match sets the locale. If none matches, the locales stay as they were, but the
		// event below still fires.
		for (Map.Entry<String, String> languageEntry : languageEntries) {
			if (languageEntry.getValue().equalsIgnoreCase(language)) {
				getIceWizard().setLocale(
						LanguageConstants.SUPPORTEDLOCALES.get(languageEntry
								.getKey()));
				IceMessagesManager.changeLocale(LanguageConstants.SUPPORTEDLOCALES
						.get(languageEntry.getKey()));
			}
		}
		// Fired even when no locale changed, so listeners reload texts from whatever locale is
		// current.
		getIceWizard().fireLanguageChangedEvent(
				new LanguageChangedEvent(languageCombo));
	}

	@Override
	protected void addListeners() {
		languageCombo.addListener(SWT.Selection, this);
	}

	@Override
	public void createPageControl(final Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		// Two equal-width columns: the label is right-aligned in the first and the combo
		// left-aligned in the second, so they meet at the page's centre.
		final GridLayout layout = new GridLayout(2, true);
		layout.marginWidth = LAYOUT_MARGIN;
		layout.marginHeight = LAYOUT_MARGIN;
		composite.setLayout(layout);

		languageLabel = new Label(composite, SWT.RIGHT | SWT.BOTTOM | SWT.HORIZONTAL);
		languageLabel.setText(IceMessagesManager.getMessage(LANGUAGE_LABEL));
		languageCombo = new Combo(composite, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI);
		fillLanguageCombo();
		GridData gridData = new GridData(SWT.RIGHT,
				SWT.CENTER, true, true);
		gridData.widthHint = LANGUAGE_LABEL_WIDTH;
		languageLabel.setLayoutData(gridData);

		gridData = new GridData(SWT.LEFT,
				SWT.CENTER, true, true);
		languageCombo.setLayoutData(gridData);
		// Setting the hint after setLayoutData still takes effect, because the combo keeps this
		// same GridData object, which is read when the layout runs.
		gridData.widthHint = LANGUAGE_COMBO_WIDTH;
		setControl(composite);
		// Resizes the whole shell to 800 by 650 each time this page's control is built.
		getShell().setSize(PAGE_WIDTH, PAGE_HEIGHT);
	}

	/**
	 * Fill language combo.
	 */
	private void fillLanguageCombo() {
		// If the locale's language code is not a key in the map, this is null, equalsIgnoreCase
		// never matches, and the combo is left with no selection.
		String currentLanguage = LanguageConstants.SUPPORTEDLANGUAGES
				.get(getIceWizard().getLocale().getLanguage());
		int i = 0;
		int currentLanguageIndex = -1;
		// Items are added in the map's value order, and i tracks their position. For example, if
		// the current language is the third value, index 2 is selected.
		for (String language : LanguageConstants.SUPPORTEDLANGUAGES.values()) {
			languageCombo.add(language);
			if (language.equalsIgnoreCase(currentLanguage)) {
				currentLanguageIndex = i;
			}
			i++;

		}
		if (currentLanguageIndex != -1) {
			languageCombo.select(currentLanguageIndex);
		}
	}

	@Override
	public IceWizardPage findNextPage() {
		return ((IceWizard) getWizard()).getLoadConfigurationFileWizardPage();
	}

	@Override
	public void performHelp() {
		showNavigatorHelp(MAINWIZARDPAGE);
	}

	protected void validate() {
	}

	@Override
	public void onEnterPage() {
	}

	@Override
	public void checkData() {
	}

	/**
	 * Only the title, description and label are re-translated. The combo items stay as the map's
	 * display names.
	 */
	@Override
	public void languageChangedEventOcurred(final LanguageChangedEvent event) {
		setTitle(IceMessagesManager.getMessage(WIZARD_PAGE_TITLE));
		setDescription(IceMessagesManager.getMessage(WIZARD_PAGE_DESCRIPTION));
		languageLabel.setText(IceMessagesManager.getMessage(LANGUAGE_LABEL));
	}
}
