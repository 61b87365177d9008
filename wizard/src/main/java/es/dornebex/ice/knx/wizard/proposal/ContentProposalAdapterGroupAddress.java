package es.dornebex.ice.knx.wizard.proposal;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.swt.widgets.Control;

/**
 * Proposal adapter of the group address fields: the ETS group addresses are proposed on
 * Ctrl+Space, and the modify listeners of the field open and close the popup as the user types.
 */
public class ContentProposalAdapterGroupAddress extends ContentProposalAdapter {

	/**
	 * Adds nothing to ContentProposalAdapter: the key stroke and the auto-activation characters go
	 * unchanged to the superclass, which opens the popup on either.
	 */
	public ContentProposalAdapterGroupAddress(Control control, IControlContentAdapter controlContentAdapter,
			IContentProposalProvider proposalProvider, KeyStroke keyStroke, char[] autoActivationCharacters) {
		super(control, controlContentAdapter, proposalProvider, keyStroke, autoActivationCharacters);
	}
}
