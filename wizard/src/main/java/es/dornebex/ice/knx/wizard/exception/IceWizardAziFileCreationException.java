package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that AZI file cannot be created.
 */
public class IceWizardAziFileCreationException extends Exception {

    /**
     * Default constructor.
     */
    public IceWizardAziFileCreationException() {
        super();
    }

    /**
     * Creates a new instance of a <code>IceWizardAziFileCreationException</code> exception.
     *
     * @param errorMsg An error message.
     */
    public IceWizardAziFileCreationException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Keeps the given exception as the cause, so its stack trace travels with this one; the
     * message becomes the cause's toString().
     */
    public IceWizardAziFileCreationException(Exception ex) {
        super(ex);
    }
}
