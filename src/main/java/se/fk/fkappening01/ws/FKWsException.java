/*
 * Checked exception carrying a message and the underlying cause when a service call fails.
 */
package se.fk.fkappening01.ws;

public class FKWsException extends Exception {

	private static final long serialVersionUID = 8812620455524753191L;

	public FKWsException(String message, Throwable cause) {
		super(message, cause);
	}
}
