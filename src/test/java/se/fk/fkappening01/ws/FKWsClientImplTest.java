/*
 * Tests the client end to end against FKServiceStub, which serves stubs/formaner.txt on a free
 * loopback port for the whole class. One test reads a person's organisationsnummer through each
 * FKWsResponse query method. Another checks that a service fault, a closed port and a non-XML
 * reply each become an FKWsException. A third checks that FKWsResponse rejects a DOCTYPE.
 */
package se.fk.fkappening01.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.sun.net.httpserver.HttpServer;

import fkstub.FKServiceStub;
import se.fk.fkappening01.ws.example.FKWsExample;

public class FKWsClientImplTest {

	private static HttpServer service;

	@BeforeClass
	public static void startService() throws Exception {
		// Port 0 lets the server take any free port, which the tests read back through getAddress.
		service = FKServiceStub.start(0, Paths.get("stubs/formaner.txt"));
	}

	@AfterClass
	public static void stopService() {
		service.stop(0);
	}

	private static FKWsResponse fetch(int port, String personnummer) throws FKWsException {
		return FKWsExample.client("http://localhost:" + port + "/").getFormansInformation(personnummer);
	}

	private static void assertFails(int port, String personnummer) {
		try {
			fetch(port, personnummer);
			fail("no FKWsException");
		} catch (FKWsException e) {
			assertTrue(e.getMessage().contains(FKWsExample.METHOD_NAME));
			assertNotNull(e.getCause());
		}
	}

	@Test
	public void readsEachOrganisationsnummerOfAPerson() throws Exception {
		final FKWsResponse response = fetch(service.getAddress().getPort(), "197001011234");
		final NodeList organisationsnummer = response
				.getNodes("/soap:Envelope/soap:Body/fk:getFormansInformationResponse/fk:generelltfalt/fk:organisationsnummer");
		assertEquals(2, organisationsnummer.getLength());
		assertEquals("5560001111", organisationsnummer.item(0).getTextContent());
		assertEquals("5560002222", organisationsnummer.item(1).getTextContent());

		// The index 2 picks the second generelltfalt, so the relative path below is evaluated from
		// that node and yields 5560002222.
		final Node second = response.getNode("//fk:generelltfalt[2]");
		assertEquals("5560002222", response.getString("fk:organisationsnummer", second));
		assertNull(response.getNode("//fk:saknas"));
		// A path that matches nothing gives an empty string and NaN rather than null or an
		// exception.
		assertEquals("", response.getString("//fk:saknas"));
		assertTrue(response.getDouble("//fk:saknas").isNaN());
	}

	@Test
	public void failuresAreWrappedInFKWsException() throws Exception {
		// The test expects this personnummer to be absent from the data file, so the stub answers
		// with a SOAP fault and status 500.
		assertFails(service.getAddress().getPort(), "190001019999");

		final int closedPort;
		// Binding a socket and closing it at once yields a port on which, most likely, nothing
		// listens, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertFails(closedPort, "197001011234");

		final HttpServer notXml = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		notXml.createContext("/", exchange -> {
			// Seven is the byte length of the body written next.
			exchange.sendResponseHeaders(200, 7);
			exchange.getResponseBody().write("not xml".getBytes());
			exchange.close();
		});
		notXml.start();
		try {
			assertFails(notXml.getAddress().getPort(), "197001011234");
		} finally {
			notXml.stop(0);
		}
	}

	@Test(expected = SAXException.class)
	public void refusesADoctype() throws Exception {
		new FKWsResponse("<!DOCTYPE x><x/>");
	}
}
