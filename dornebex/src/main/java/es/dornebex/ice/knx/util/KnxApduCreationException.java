/*
 * Checked exception for a failed APDU build, thrown with no detail, a wrapped cause or a message.
 */
package es.dornebex.ice.knx.util;

/**
 * Exceptions for APDUs creation
 */
public class KnxApduCreationException extends Exception{
	public KnxApduCreationException(){
		super();
	}
	
	/**
	 * Keeps the caught exception as the cause, so its message and stack trace are kept.
	 */
	public KnxApduCreationException(Exception ex){
		super(ex);
	}
	
	public KnxApduCreationException(String message){
		super(message);
	}
}
