package es.dornebex.ice.knx.wizard.page;

import es.dornebex.ice.knx.wizard.IceWizard;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;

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
		createPageControl(parent);
		addListeners();
	}

	/**
	 * The page that findNextPage names, after it has been told that it is entered.
	 */
	@Override
	public IWizardPage getNextPage() {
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
		URL url = getClass().getResource(HELP_PATH + getIceWizard().getConfiguration().getLanguage() + "/" + page + ".html");
		if (url == null) {
			return null;
		}
		try {
			return new File(FileLocator.toFileURL(url).getFile());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Validates the objects with EMF's Diagnostician and shows the first error as the page's error
	 * message; with no error the message is cleared.
	 */
	protected void validate(List<? extends EObject> objects) {
		for (EObject object : objects) {
			Diagnostic diagnostic = Diagnostician.INSTANCE.validate(object);
			if (diagnostic.getSeverity() == Diagnostic.ERROR) {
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
		setErrorMessage(null);
	}
}
