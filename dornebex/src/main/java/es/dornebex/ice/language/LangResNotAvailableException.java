/*
 * Unchecked exception raised when no vocabulary exists for a requested language; because it is a
 * RuntimeException, callers need not declare or catch it.
 */
package es.dornebex.ice.language;

public class LangResNotAvailableException extends RuntimeException {

	private static final long serialVersionUID = -457517387391387623L;

	public LangResNotAvailableException() {
	}

	public LangResNotAvailableException(String message) {
		super(message);
	}

	public LangResNotAvailableException(String message, Exception cause) {
		super(message, cause);
	}

	public LangResNotAvailableException(Exception ex) {
		super(ex);
	}

}
