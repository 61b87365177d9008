/*
 * Stand-in for the exception of the TU Wien EICL library, which no registry serves. Only what
 * KnxApduValue uses.
 */
package tuwien.auto.eicl.util;

public class EICLException extends Exception {

	private static final long serialVersionUID = 1L;

	public EICLException(String message) {
		super(message);
	}
}
