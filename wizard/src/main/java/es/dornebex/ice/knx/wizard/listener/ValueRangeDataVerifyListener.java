package es.dornebex.ice.knx.wizard.listener;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets into a value list field only digits, ',' and '-', as ActionWizardPage.readValues parses
 * them: "1-3,5".
 */
public class ValueRangeDataVerifyListener implements VerifyListener {

	@Override
	public void verifyText(VerifyEvent e) {
		// The pattern also matches an empty text, so deleting inside the list is always allowed.
		e.doit = e.text.matches("[0-9,-]*");
	}
}
