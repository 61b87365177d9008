package es.dornebex.ice.knx.wizard.listener;

import es.dornebex.ice.knx.wizard.event.LanguageChangedEvent;

import java.util.EventListener;

/** The listener interface for receiving language changed events. */
public interface LanguageChangedEventListener extends EventListener
{

	/** Throws an event indicating that the language has changed.
	 *
	 * @param lce
	 *            the <code>LanguageChangedEvent</code> object.
	 */
	public void languageChangedEventOcurred (LanguageChangedEvent lce);

}
