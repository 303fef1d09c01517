package se.fk.fkappening01.ws.example;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.NodeList;

import se.fk.fkappening01.ws.FKWsClient;
import se.fk.fkappening01.ws.FKWsClientImpl;
import se.fk.fkappening01.ws.FKWsException;
import se.fk.fkappening01.ws.FKWsNamespaceContext;
import se.fk.fkappening01.ws.FKWsResponse;

/**
 * Usage: FKWsExample url personnummer...
 * Prints each organisationsnummer that the service at url holds for each personnummer, or why the
 * call failed.
 */
public class FKWsExample {

	public static final String METHOD_NAME = "getFormansInformation";

	/**
	 * The client for the service at url, in the fk namespace.
	 */
	public static FKWsClient client(String url) {
		// The last argument joins namespace and method name, giving
		// "urn:fk:ws/getFormansInformation".
		return new FKWsClientImpl(FKWsNamespaceContext.FK_NAMESPACE, METHOD_NAME, url,
				FKWsNamespaceContext.FK_NAMESPACE + "/" + METHOD_NAME);
	}

	public static void main(String[] args) throws XPathExpressionException {
		// Without arguments this throws ArrayIndexOutOfBoundsException; with only a url the loop
		// runs zero times and nothing is printed.
		final FKWsClient client = client(args[0]);
		for (int i = 1; i < args.length; i++) {
			try {
				final FKWsResponse response = client.getFormansInformation(args[i]);
				// The path finds every organisationsnummer under a generelltfalt anywhere in the
				// reply, so a person with none prints nothing.
				final NodeList organisationsnummer = response.getNodes("//fk:generelltfalt/fk:organisationsnummer");
				for (int n = 0; n < organisationsnummer.getLength(); n++) {
					System.out.println(args[i] + ": " + organisationsnummer.item(n).getTextContent());
				}
			} catch (FKWsException e) {
				System.out.println(args[i] + ": " + e.getMessage());
			}
		}
	}
}
