/*
 * Maps two fixed prefixes to their namespace URIs and back. Each lookup is a pair of string
 * comparisons, so getPrefixes yields at most one prefix.
 */
package se.fk.fkappening01.ws;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * The prefixes that XPath expressions on an FKWsResponse may use: soap for the SOAP 1.1 envelope
 * and fk for the service's namespace.
 */
public class FKWsNamespaceContext implements NamespaceContext {

	public static final String SOAP_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String FK_NAMESPACE = "urn:fk:ws";

	@Override
	public String getNamespaceURI(String prefix) {
		if ("soap".equals(prefix)) {
			return SOAP_NAMESPACE;
		}
		if ("fk".equals(prefix)) {
			return FK_NAMESPACE;
		}
		// Any other prefix gives the empty no-namespace URI rather than null.
		return XMLConstants.NULL_NS_URI;
	}

	@Override
	public String getPrefix(String namespaceURI) {
		if (SOAP_NAMESPACE.equals(namespaceURI)) {
			return "soap";
		}
		if (FK_NAMESPACE.equals(namespaceURI)) {
			return "fk";
		}
		// An unknown URI gives null, which getPrefixes turns into an empty iterator.
		return null;
	}

	@Override
	public Iterator<String> getPrefixes(String namespaceURI) {
		final String prefix = getPrefix(namespaceURI);
		return prefix == null ? Collections.<String>emptyIterator()
				: Collections.singletonList(prefix).iterator();
	}
}
