package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that it have an error saving the database.
 */
public class IceWizardSaveDatabaseException extends Exception {

    /**
     * Default constructor.
     */
    public IceWizardSaveDatabaseException() {
        super();
    }

    /**
     * Creates a new instance of a <code>IceWizardSaveDatabaseException</code> exception.
     *
     * @param errorMsg An error message.
     */
    public IceWizardSaveDatabaseException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Wraps the given exception as the cause; the message defaults to the cause's toString().
     */
    public IceWizardSaveDatabaseException(Exception ex) {
        super(ex);
    }
}
