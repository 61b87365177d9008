package es.dornebex.ice.example;

import es.dornebex.ice.host.EclipseRuntime;
import es.dornebex.ice.knx.validation.adapter.Startup;
import es.dornebex.ice.knx.wizard.IceWizard;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Does the Eclipse workbench's part: starts the runtime, runs the plug-ins' early start-up and
 * opens the wizard as File > New would; the program ends when the wizard closes.
 */
public final class IceWizardExample {

	private IceWizardExample() {
	}

	public static void main(String[] args) throws Exception {
		EclipseRuntime.start();
		// This runs after start, so the start-up code finds the runtime already up.
		new Startup().earlyStartup();

		Display display = new Display();
		Shell shell = new Shell(display);
		IceWizard wizard = new IceWizard();
		// No workbench exists here, so init gets null for it.
		wizard.init(null, StructuredSelection.EMPTY);
		// open blocks until the wizard closes.
		new WizardDialog(shell, wizard).open();
		display.dispose();
		// The OSGi framework's threads would keep the JVM alive.
		System.exit(0);
	}
}
