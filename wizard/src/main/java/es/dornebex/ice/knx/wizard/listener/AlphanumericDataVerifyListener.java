package es.dornebex.ice.knx.wizard.listener;

import es.dornebex.ice.knx.util.KnxValidator;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets into a name field only the characters that KnxValidator.checkName accepts. Deleting is
 * always allowed.
 */
public class AlphanumericDataVerifyListener implements VerifyListener {

	@Override
	public void verifyText(VerifyEvent e) {
		// The verify text is only the inserted or pasted piece, so each piece is checked on its
		// own.
		e.doit = e.text.isEmpty() || KnxValidator.checkName(e.text);
	}
}
