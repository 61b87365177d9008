package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that it have an error generating the grammar.
 */
public class IceWizardGrammarGeneratorException extends IceWizardGeneratorException {

    /**
     * Default constructor.
     */
    public IceWizardGrammarGeneratorException() {
        super();
    }

    /**
     * Creates a new instance of a <code>IceWizardGrammarGeneratorException</code> exception.
     *
     * @param errorMsg An error message.
     */
    public IceWizardGrammarGeneratorException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Creates a new instance of a <code>IceWizardGrammarGeneratorException</code> exception with a relative inherence exception.
     *
     * @param ex relative exception.
     */

    public IceWizardGrammarGeneratorException(Exception ex) {
        // Wraps the given exception as the cause; callers may catch it either as this type or as
        // IceWizardGeneratorException.
        super(ex);
    }
}
