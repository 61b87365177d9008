package es.dornebex.ice.knx.wizard.exception;

/**
 * This exception indicates that AZI file is not valid for Invox.
 */
public class IceWizardAziFileNotValidForInvoxException extends Exception
{
	/**
	 * Default constructor.
	 */
	public IceWizardAziFileNotValidForInvoxException ()
	{
		super ();
	}

	/**
	 * Creates a new instance of a <code>IceWizardAziFileNotValidForInvoxException</code> exception.
	 *
	 * @param errorMsg An error message.
	 */
	public IceWizardAziFileNotValidForInvoxException (String errorMsg)
	{
		super (errorMsg);
	}

	/**
	 * Wraps the given exception as the cause; the message defaults to the cause's toString().
	 */
	public IceWizardAziFileNotValidForInvoxException (Exception ex)
	{
		super (ex);
	}
}
