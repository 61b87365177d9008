package es.dornebex.ice.knx.wizard.proposal;

import org.eclipse.swt.SWT;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

/**
 * ContentAdapter that, when a proposal is accepted, sets the text of the field
 * and notifies its modify listeners with the accepted text as event data.
 */
public class GroupAdressContentAdapter extends TextContentAdapter {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.fieldassist.TextContentAdapter#setControlContents
	 * (org.eclipse.swt.widgets.Control, java.lang.String, int)
	 */
	public void setControlContents(Control control, String text,
			int cursorPosition) {
		((Text) control).setText(text);
		// The modify listener tells proposal acceptance from typing by non-null event data; it
		// keeps only the text before the first tab and skips reopening the proposal popup.
		Event e = new Event();
		e.data = text;
		((Text) control).notifyListeners(SWT.Modify, e);
	}
}
