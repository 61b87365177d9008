package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that it have an error generating the database/grammar/Satca.
 */
public class IceWizardGeneratorException extends Exception {

    /**
     * Default constructor.
     */
    public IceWizardGeneratorException() {
        super();
    }

    /**
     * Creates a new instance of a <code>IceWizardGeneratorException</code> exception.
     *
     * @param errorMsg An error message.
     */
    public IceWizardGeneratorException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Creates a new instance of a <code>IceWizardGeneratorException</code> exception with a relative inherence exception.
     *
     * @param ex relative exception.
     */

    public IceWizardGeneratorException(Exception ex) {
        // Subclasses for database and grammar generation share this base, so one catch of this
        // type covers all of them.
        super(ex);
    }


}
