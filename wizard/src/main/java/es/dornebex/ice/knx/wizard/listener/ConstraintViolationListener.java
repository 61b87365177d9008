package es.dornebex.ice.knx.wizard.listener;

import es.dornebex.ice.knx.wizard.event.ConstraintViolationEvent;

/**
 * The listener interface for receiving constraint violation events. The class that is interested in processing a
 * constraint violation event implements this interface. When the constraint violation event occurs, that object's
 * appropriate method is invoked.
 */
public interface ConstraintViolationListener {

    /**
     * Throws an event indicating that constraint has been violated.
     *
     * @param cve The <code>ConstraintViolationEvent</code> object.
     */
    public void constraintViolated(ConstraintViolationEvent cve);
}
