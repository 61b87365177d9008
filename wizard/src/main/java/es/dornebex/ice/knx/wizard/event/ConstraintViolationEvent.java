package es.dornebex.ice.knx.wizard.event;

import java.util.EventObject;

/**
 * The <code>ConstraintViolationEvent</code> is designed to indicate that a constraint has been violated with
 * another IceWizard object.
 */
public class ConstraintViolationEvent extends EventObject {

    /** The serial version UID **/
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance of a <code>ConstraintViolationEvent</code> object.
     *
     * @param source the event source. It cannot be <code>null</code>.
     */
    public ConstraintViolationEvent(Object source) {
        // EventObject rejects a null source with IllegalArgumentException, so listeners can always
        // rely on getSource() being set.
        super(source);
    }


}
