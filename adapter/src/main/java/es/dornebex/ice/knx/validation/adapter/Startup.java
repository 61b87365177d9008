/*
 * Registers an EValidatorAdapter as the EMF validator for the Knx package during Eclipse early
 * startup.
 */
package es.dornebex.ice.knx.validation.adapter;

import es.dornebex.ice.knx.KnxPackage;

import org.eclipse.emf.ecore.EValidator;
import org.eclipse.ui.IStartup;

public class Startup implements IStartup {
    @Override
    public void earlyStartup() {
        // The registry is a map, so this replaces any validator already registered for this
        // package.
        EValidator.Registry.INSTANCE.put(KnxPackage.eINSTANCE, new EValidatorAdapter());
    }
}
