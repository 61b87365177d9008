package es.dornebex.ice.knx.validation.adapter;

import es.dornebex.ice.knx.Location;
import es.dornebex.ice.knx.util.KnxValidator;

import java.util.Map;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;

/**
 * Validator of the KNX package: KnxValidator's checks, plus the constraint that the model declares
 * in OCL (KnxPackage.createOCLAnnotations) and KnxValidator leaves always true. Location's
 * validName, "not self.name.oclIsUndefined() and self.name <> ''", is evaluated here in Java.
 */
public class EValidatorAdapter extends KnxValidator {

	@Override
	public boolean validateLocation_validName(Location location, DiagnosticChain diagnostics,
			Map<Object, Object> context) {
		// Only null and "" fail. A name made only of spaces passes, because isEmpty counts every
		// character.
		if (location.getName() != null && !location.getName().isEmpty()) {
			return true;
		}
		// A null chain means the caller wants only the result. No diagnostic is built, and false
		// is still returned.
		if (diagnostics != null) {
			diagnostics.add(createDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, 0,
					"_UI_GenericConstraint_diagnostic", //$NON-NLS-1$
					new Object[] { "validName", getObjectLabel(location, context) }, //$NON-NLS-1$
					new Object[] { location }, context));
		}
		return false;
	}
}
