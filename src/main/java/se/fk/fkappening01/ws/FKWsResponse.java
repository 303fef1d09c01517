/*
 * Parses an XML reply string once, in the constructor, into a namespace-aware DOM and keeps the
 * original text. One XPath instance, bound to FKWsNamespaceContext so prefixed expressions
 * resolve, is then reused by every query method. Each getter pair evaluates an expression either
 * from the document root or from a node the caller passes in, returning a node set, a single node,
 * a string, a boolean or a number.
 */
package se.fk.fkappening01.ws;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FKWsResponse {

	private String xmlResponse;
	private Document doc;
	private XPath xpath;
	
	public FKWsResponse(String response) throws ParserConfigurationException, SAXException, IOException {
		this.xmlResponse = response;
		final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness must be on for XPath prefixes to match element namespaces.
		documentBuilderFactory.setNamespaceAware(true);  // Set first for JAXP
		try {
			// SOAP responses never carry a DOCTYPE, so refuse DTDs and external entities
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// Parser does not support the feature
		}
		final DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		
		// A null response fails here with a NullPointerException before any parsing.
		final InputStream is = new ByteArrayInputStream( response.getBytes("UTF-8") );
		// Malformed XML, or any DOCTYPE once the feature is accepted, makes parse throw
		// SAXException to the caller.
		doc = documentBuilder.parse(is);
		
		final XPathFactory xpathFactory = XPathFactory.newInstance();
		xpath = xpathFactory.newXPath();
		xpath.setNamespaceContext(new FKWsNamespaceContext());
	}

	public NodeList getNodes(final String xpathExpr) throws XPathExpressionException {
		return (NodeList) xpath.evaluate(xpathExpr, doc, XPathConstants.NODESET);
	}
	
	public NodeList getNodes(final String xpathExpr, Node relativeNode) throws XPathExpressionException {	
		return (NodeList) xpath.evaluate(xpathExpr, relativeNode, XPathConstants.NODESET);
	}
	
	/**
	 * Returns the first match in document order, or null when nothing matches.
	 */
	public Node getNode(final String xpathExpr, Node relativeNode) throws XPathExpressionException {
		return (Node) xpath.evaluate(xpathExpr, relativeNode, XPathConstants.NODE);
	}
	
	public Node getNode(final String xpathExpr) throws XPathExpressionException {
		return (Node) xpath.evaluate(xpathExpr, doc, XPathConstants.NODE);
	}
	
	/**
	 * No match yields the empty string under XPath string conversion, not null.
	 */
	public String getString(final String xpathExpr) throws XPathException {
		return (String) xpath.evaluate(xpathExpr, doc, XPathConstants.STRING);
	}
	
	public String getString(final String xpathExpr, Node relativeNode) throws XPathException {
		return (String) xpath.evaluate(xpathExpr, relativeNode, XPathConstants.STRING);
	}
	
	/**
	 * True when the node set is non-empty; zero matches gives false.
	 */
	public Boolean getBoolean(final String xpathExpr) throws XPathException {
		return (Boolean) xpath.evaluate(xpathExpr, doc, XPathConstants.BOOLEAN);
	}
	
	public Boolean getBoolean(final String xpathExpr, Node relativeNode) throws XPathException {
		return (Boolean) xpath.evaluate(xpathExpr, relativeNode, XPathConstants.BOOLEAN);
	}
	
	/**
	 * Non-numeric text or no match gives NaN rather than an exception.
	 */
	public Double getDouble(final String xpathExpr) throws XPathException {
		return (Double) xpath.evaluate(xpathExpr, doc, XPathConstants.NUMBER);
	}
	
	public Double getDouble(final String xpathExpr, Node relativeNode) throws XPathException {
		return (Double) xpath.evaluate(xpathExpr, relativeNode, XPathConstants.NUMBER);
	}


	/**
	 * @return the xmlResponse
	 */
	public String getXmlResponse() {
		return xmlResponse;
	}
	
	/**
	 * Returns the unparsed text, so logging shows the original XML.
	 */
	@Override
	public String toString() {
		return xmlResponse;
	}
}
