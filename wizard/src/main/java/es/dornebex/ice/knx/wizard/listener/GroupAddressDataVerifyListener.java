package es.dornebex.ice.knx.wizard.listener;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets into a group address field only digits and '/', as in 1/2/3. The whole address is checked
 * by KnxValidator.checkGroupAddress when the page validates.
 */
public class GroupAddressDataVerifyListener implements VerifyListener {

	@Override
	public void verifyText(VerifyEvent e) {
		// The pattern also matches the empty text of a deletion, so removing characters is never
		// blocked.
		e.doit = e.text.matches("[0-9/]*");
	}
}
