package es.dornebex.ice.knx.wizard;

import es.dornebex.ice.knx.KnxConfiguration;

import java.io.File;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/** Opens the wizard for the page tests as the host does; writes .azi files for them. */
public final class WizardDialogs {

	private WizardDialogs() {
	}

	/**
	 * A new wizard in a created (not yet running) dialog, so the test keeps control. The display
	 * comes first: JFace's wizard takes its images from it.
	 */
	public static WizardDialog open() {
		Shell shell = new Shell(Display.getDefault());
		IceWizard wizard = new IceWizard();
		wizard.init(null, StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		return dialog;
	}

	/**
	 * Writes the configuration as an .azi with ModelIO's own steps (model, zip, encryption with the
	 * key of ModelIO and IceWizard), leaving out the generated files that need the Eclipse runtime.
	 */
	public static void writeAzi(KnxConfiguration configuration, File azi) throws Exception {
		ModelIO io = ModelIO.getInstance();
		String dir = azi.getParent();
		io.saveModel(configuration, dir, "invox.ice");
		io.zipFile(dir, azi.getName() + ".zip", List.of("invox.ice"));
		io.encryptFile(dir, azi.getName() + ".zip", azi.getName(), "Ter12" + "nAn90");
	}
}
