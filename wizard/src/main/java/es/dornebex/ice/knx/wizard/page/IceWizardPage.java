package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.AlternativeName;
import es.dornebex.ice.knx.wizard.IceWizard;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Base of the pages of IceWizard. A page builds its widgets in createPageControl and hooks them in
 * addListeners; the wizard moves on to the page that findNextPage names, which is told through
 * onEnterPage to show the current configuration.
 */
public abstract class IceWizardPage extends WizardPage {

	/** Background of the cell being edited in the pages' tables and trees. */
	public static final Color SELECTED_COLOR = new Color(255, 255, 204);

	/** Folder of the help documents: one per page and language, help/<language>/<page>.html. */
	private static final String HELP_PATH = "/help/"; //$NON-NLS-1$

	private static final int TABLE_HEIGHT_HINT = 170;
	private static final int TABLE_VERTICAL_SPAN = 2;
	private static final int EDITOR_MINIMUM_WIDTH = 50;
	private static final int BUTTON_WIDTH = 120;

	protected IceWizardPage(String pageName) {
		super(pageName);
	}

	protected IceWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	public IceWizard getIceWizard() {
		return (IceWizard) getWizard();
	}

	@Override
	public void createControl(Composite parent) {
		// Must run in this order: addListeners hooks widgets that createPageControl creates, and
		// they are still null before it.
		createPageControl(parent);
		addListeners();
	}

	/**
	 * The page that findNextPage names, after it has been told that it is entered.
	 */
	@Override
	public IWizardPage getNextPage() {
		// Runs each time the container asks for the next page. The entered page therefore rereads
		// the configuration on every entry, not only the first.
		IceWizardPage nextPage = findNextPage();
		if (nextPage != null) {
			nextPage.onEnterPage();
		}
		return nextPage;
	}

	/**
	 * Asked whenever the buttons are updated, so it does not enter the next page.
	 */
	@Override
	public boolean canFlipToNextPage() {
		// A page with no next page never enables Next, however complete it is.
		return isPageComplete() && findNextPage() != null;
	}

	public abstract void createPageControl(Composite parent);

	protected abstract void addListeners();

	public abstract IceWizardPage findNextPage();

	public abstract void onEnterPage();

	public abstract void checkData();

	/**
	 * Called on the current page when the wizard finishes.
	 */
	public void onFinish(boolean hasFinished) {
	}

	/**
	 * Opens the help document of the page in the desktop's browser, in the configuration's language.
	 */
	protected void showNavigatorHelp(String page) {
		File document = getHelpDocument(page);
		if (document != null) {
			Program.launch(document.getAbsolutePath());
		}
	}

	/**
	 * The help document of the page in the configuration's language (always a supported one), or
	 * null when there is none.
	 */
	protected File getHelpDocument(String page) {
		// The path starts with "/", so it is resolved from the root of the class loader whatever
		// the subclass's package. Language "es" and page "loadesffilewizardpage" give
		// "/help/es/loadesffilewizardpage.html".
		URL url = getClass().getResource(HELP_PATH + getIceWizard().getConfiguration().getLanguage() + "/" + page + ".html");
		if (url == null) {
			return null;
		}
		try {
			// FileLocator.toFileURL turns a bundle entry into a plain file that an outside program
			// can open. If that fails, no help is opened.
			return new File(FileLocator.toFileURL(url).getFile());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The group address proposals of the ETS information: its lines of the form "a/b/c<TAB>name",
	 * for example "1/2/3\tLight".
	 */
	protected ArrayList<String> getEsfGroupAddresses() {
		ArrayList<String> groupAddresses = new ArrayList<String>();
		// Matches are returned in the order they appear in the text. A line needs three numbers
		// and a name after a tab to count.
		Matcher m = Pattern.compile("[0-9]+/[0-9]+/[0-9]+\\t[^\\t]+")
				.matcher(getIceWizard().getConfiguration().getEsfInformation());
		while (m.find()) {
			groupAddresses.add(m.group());
		}
		return groupAddresses;
	}

	/**
	 * Shows the aliases in the alias table, in their order; null shows none.
	 */
	protected static void fillAliasTable(Table aliasTable, ControlEditor aliasTableEditor, List<AlternativeName> aliases) {
		// The open editor belongs to a row that is about to be removed, so it is disposed before
		// the rows go.
		disposeEditor(aliasTableEditor);
		aliasTable.removeAll();
		if (aliases != null) {
			for (AlternativeName alias : aliases) {
				// SWT rejects a null text, so an alias without a name shows as an empty cell.
				new TableItem(aliasTable, SWT.NONE).setText((alias.getName() == null) ? "" : alias.getName());
			}
		}
	}

	/**
	 * Validates the objects with EMF's Diagnostician and shows the first error as the page's error
	 * message; with no error the message is cleared.
	 */
	protected void validate(List<? extends EObject> objects) {
		for (EObject object : objects) {
			// Objects are checked in list order, and only the first one with an ERROR severity is
			// reported. Warnings never set a message.
			Diagnostic diagnostic = Diagnostician.INSTANCE.validate(object);
			if (diagnostic.getSeverity() == Diagnostic.ERROR) {
				// The root message only summarises. The first child with an error holds the
				// specific text, and the root message is used when no child has one.
				for (Diagnostic child : diagnostic.getChildren()) {
					if (child.getSeverity() == Diagnostic.ERROR) {
						setErrorMessage(child.getMessage());
						return;
					}
				}
				setErrorMessage(diagnostic.getMessage());
				return;
			}
		}
		// Clears a message left by an earlier call once every object passes.
		setErrorMessage(null);
	}

	/**
	 * A table of the page, with a header of the columns that the keys name. It spans two rows of
	 * the grid, so that the add and remove buttons created after it stack at its right.
	 */
	protected static Table createTable(Composite parent, String[] columnKeys, int[] columnWidths) {
		Table table = new Table(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 1, TABLE_VERTICAL_SPAN);
		data.heightHint = TABLE_HEIGHT_HINT;
		table.setLayoutData(data);
		// The number of columns comes from columnWidths. columnKeys may not be longer, or
		// getColumn fails in setColumnTexts.
		for (int width : columnWidths) {
			new TableColumn(table, SWT.NONE).setWidth(width);
		}
		setColumnTexts(table, columnKeys);
		return table;
	}

	/**
	 * Sets the column headers of the table in the current language.
	 */
	protected static void setColumnTexts(Table table, String[] columnKeys) {
		for (int i = 0; i < columnKeys.length; i++) {
			// Also called after a language change, to translate the headers of tables that already
			// exist.
			table.getColumn(i).setText(IceMessagesManager.getMessage(columnKeys[i]));
		}
	}

	/**
	 * An editor of the cells of the table; the editing control is set on the selected row.
	 */
	protected static TableEditor createTableEditor(Table table) {
		TableEditor editor = new TableEditor(table);
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.minimumWidth = EDITOR_MINIMUM_WIDTH;
		return editor;
	}

	/**
	 * Opens a text on the cell of the row; its changes are reported to the listener as SWT.Modify.
	 */
	protected static Text openTextEditor(TableEditor editor, TableItem item, int column, Listener listener) {
		// The Text is a child of the table, so the editor can place it over the cell.
		Text text = new Text(item.getParent(), SWT.NONE);
		text.setText(item.getText(column));
		// Added after setText, so filling in the current value does not report a Modify to the
		// listener.
		text.addListener(SWT.Modify, listener);
		text.setBackground(SELECTED_COLOR);
		editor.setEditor(text, item, column);
		return text;
	}

	/**
	 * Disposes the control that the editor has open, if any.
	 */
	protected static void disposeEditor(ControlEditor editor) {
		if (editor.getEditor() != null) {
			editor.getEditor().dispose();
		}
	}

	protected static Button createButton(Composite parent, String key) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(IceMessagesManager.getMessage(key));
		// No grab and a fixed width, so the buttons stacked beside a table all have the same size.
		GridData data = new GridData(SWT.LEFT, SWT.TOP, false, false);
		data.widthHint = BUTTON_WIDTH;
		button.setLayoutData(data);
		return button;
	}
}
