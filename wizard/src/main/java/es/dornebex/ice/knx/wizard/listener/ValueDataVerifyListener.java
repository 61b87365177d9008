package es.dornebex.ice.knx.wizard.listener;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets into a value field only what a number is written with: digits and the minus sign.
 */
public class ValueDataVerifyListener implements VerifyListener {

	@Override
	public void verifyText(VerifyEvent e) {
		// Only the characters are checked, not their order, so a minus sign may be typed anywhere
		// in the number.
		e.doit = e.text.matches("[0-9-]*");
	}
}
