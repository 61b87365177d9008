package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that it have an error saving the model.
 */
public class IceWizardSaveModelException extends Exception {

    /**
     * Default constructor.
     */
    public IceWizardSaveModelException() {
        super();
    }

    /**
     * Creates a new instance of a <code>IceWizardSaveModelException</code> exception.
     *
     * @param errorMsg An error message.
     */
    public IceWizardSaveModelException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Wraps the given exception as the cause; the message defaults to the cause's toString().
     */
    public IceWizardSaveModelException(Exception ex) {
        super(ex);
    }
}
