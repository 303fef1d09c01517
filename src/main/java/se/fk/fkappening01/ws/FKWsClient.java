/*
 * Declares one lookup taking a personnummer and returning an FKWsResponse.
 */
package se.fk.fkappening01.ws;

public interface FKWsClient {

	public FKWsResponse getFormansInformation(String personnummer) throws FKWsException;
}
