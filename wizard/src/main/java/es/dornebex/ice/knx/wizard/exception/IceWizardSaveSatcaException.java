package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that it have an error saving the Satca.
 */
public class IceWizardSaveSatcaException extends Exception {

    /**
     * Default constructor.
     */
    public IceWizardSaveSatcaException() {
        super();
    }

    /**
     * Creates a new instance of a <code>IceWizardSaveSatcaException</code> exception.
     *
     * @param errorMsg An error message.
     */
    public IceWizardSaveSatcaException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Wraps the given exception as the cause; the message defaults to the cause's toString().
     */
    public IceWizardSaveSatcaException(Exception ex) {
        super(ex);
    }
}
