/*
 * Stand-in for the benefit web service, which can't be reached from here: a loopback HTTP server
 * that answers each SOAP request with the organisationsnummer rows that the data file holds for the
 * requested personnummer, and with a SOAP fault for an unknown or empty one.
 */
package fkstub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FKServiceStub {

	/**
	 * Usage: FKServiceStub port dataFile
	 */
	public static void main(String[] args) throws IOException {
		final HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Listening on http://localhost:" + server.getAddress().getPort() + "/");
	}

	/**
	 * Reads the data file's lines of "personnummer organisationsnummer" and serves them on port
	 * (0 takes a free one).
	 */
	public static HttpServer start(int port, Path dataFile) throws IOException {
		final Map<String, List<String>> formaner = new HashMap<String, List<String>>();
		for (String line : Files.readAllLines(dataFile)) {
			final String[] columns = line.trim().split("\\s+");
			if (columns.length == 2) {
				formaner.computeIfAbsent(columns[0], k -> new ArrayList<String>()).add(columns[1]);
			}
		}
		final HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, formaner));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Map<String, List<String>> formaner)
			throws IOException {
		int status = 200;
		String body;
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node method = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0).getFirstChild();
			while (method.getNodeType() != Node.ELEMENT_NODE) {
				method = method.getNextSibling();
			}
			final String namespace = method.getNamespaceURI();
			Element element = (Element) method;
			for (String name : new String[] { "informationsfalt", "person", "personnummer" }) {
				element = element == null ? null
						: (Element) element.getElementsByTagNameNS(namespace, name).item(0);
			}
			final String personnummer = element == null ? "" : element.getTextContent().trim();
			final List<String> rows = formaner.get(personnummer);
			if (rows == null) {
				throw new IllegalArgumentException("Unknown personnummer: '" + personnummer + "'");
			}
			final String response = method.getLocalName() + "Response";
			final StringBuilder xml = new StringBuilder("<" + response + " xmlns=\"" + escape(namespace) + "\">");
			for (String organisationsnummer : rows) {
				xml.append("<generelltfalt><organisationsnummer>").append(escape(organisationsnummer))
						.append("</organisationsnummer></generelltfalt>");
			}
			body = xml.append("</" + response + ">").toString();
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
		}
		final byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\""
				+ SoapEnvelope.ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
