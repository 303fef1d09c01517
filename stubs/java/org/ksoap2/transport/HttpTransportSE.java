/*
 * Stand-in for ksoap2's HttpTransportSE, which Maven Central does not serve: POSTs the envelope
 * and checks the reply for well-formed XML, a SOAP fault and the HTTP status before the envelope
 * reads it.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HttpTransportSE {

	private final String url;

	/**
	 * When set, the reply text is kept in responseDump.
	 */
	public boolean debug;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		try (OutputStream out = connection.getOutputStream()) {
			envelope.write(out);
		}
		final int status = connection.getResponseCode();
		final InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		final byte[] reply = in == null ? new byte[0] : in.readAllBytes();
		if (debug) {
			responseDump = new String(reply, StandardCharsets.UTF_8);
		}

		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		final Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
		final Element fault = (Element) doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Fault").item(0);
		// A fault throws a plain IOException here; ksoap2 throws its SoapFault, itself an
		// IOException.
		if (fault != null) {
			throw new IOException("SOAP fault: "
					+ fault.getElementsByTagName("faultstring").item(0).getTextContent());
		}
		if (status / 100 != 2) {
			throw new IOException("HTTP status " + status + " from " + url);
		}
		envelope.parse(doc);
	}
}
