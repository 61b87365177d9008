package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that it have an error generating the database.
 */
public class IceWizardDatabaseGeneratorException extends IceWizardGeneratorException {

    /**
     * Default constructor.
     */
    public IceWizardDatabaseGeneratorException() {
        super();
    }

    /**
     * Creates a new instance of a <code>IceWizardDatabaseGeneratorException</code> exception.
     *
     * @param errorMsg An error message.
     */
    public IceWizardDatabaseGeneratorException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Creates a new instance of a <code>IceWizardDatabaseGeneratorException</code> exception with a relative inherence exception.
     *
     * @param ex relative exception.
     */

    public IceWizardDatabaseGeneratorException(Exception ex) {
        // Wraps the given exception as the cause so callers catching IceWizardGeneratorException
        // still see the underlying failure.
        super(ex);
    }
}
