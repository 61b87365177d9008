package es.dornebex.ice.knx.wizard.event;

import java.util.EventObject;

/** This class is an EventObject whose source field will contain a reference back
 * to the object that generated this event.
 */
public class LanguageChangedEvent extends EventObject
{

	private static final long	serialVersionUID	= -7705995592350567310L;

	/** Constructs a LanguageChangedEvent object.
	 *
	 * @param source
	 *            the event source
	 */
public LanguageChangedEvent (Object source)
{

	// A null source is rejected here by EventObject, so every listener receives a non-null
	// getSource().
	super (source);


}


}
