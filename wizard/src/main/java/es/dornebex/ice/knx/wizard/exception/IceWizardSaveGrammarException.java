package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that it have an error saving the grammar.
 */
public class IceWizardSaveGrammarException extends Exception {

    /**
     * Default constructor.
     */
    public IceWizardSaveGrammarException() {
        super();
    }

    /**
     * Creates a new instance of a <code>IceWizardSaveGrammarException</code> exception.
     *
     * @param errorMsg An error message.
     */
    public IceWizardSaveGrammarException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Wraps the given exception as the cause; the message defaults to the cause's toString().
     */
    public IceWizardSaveGrammarException(Exception ex) {
        super(ex);
    }
}
