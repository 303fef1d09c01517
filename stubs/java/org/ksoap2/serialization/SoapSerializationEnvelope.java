/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, which Maven Central does not serve: writes the
 * request object, and each KvmSerializable in it, as a SOAP 1.1 envelope, and reads the reply's
 * mapped elements into instances of their classes.
 */
package org.ksoap2.serialization;

import java.io.OutputStream;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoapSerializationEnvelope {

	/**
	 * Types are never written, as with implicit typing.
	 */
	public boolean implicitTypes;

	private SoapObject request;

	@SuppressWarnings("rawtypes")
	private final Hashtable<QName, Class> mappings = new Hashtable<QName, Class>();

	/**
	 * The version is ignored and the envelope is always SOAP 1.1, unlike ksoap2, which writes the
	 * SOAP 1.2 namespaces for VER12.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	/**
	 * Reply elements of this namespace and name are read into new instances of type.
	 */
	@SuppressWarnings("rawtypes")
	public void addMapping(String namespace, String name, Class type) {
		mappings.put(new QName(namespace, name), type);
	}

	/**
	 * Builds each mapped element of the reply with its class's no-argument constructor, and sets
	 * each of its properties from the element's child of the same name.
	 */
	@SuppressWarnings("rawtypes")
	public void parse(Document reply) throws Exception {
		final NodeList elements = reply.getElementsByTagName("*");
		for (int e = 0; e < elements.getLength(); e++) {
			final Element element = (Element) elements.item(e);
			final Class type = mappings.get(new QName(element.getNamespaceURI(), element.getLocalName()));
			if (type != null) {
				final KvmSerializable object = (KvmSerializable) type.getDeclaredConstructor().newInstance();
				for (int i = 0; i < object.getPropertyCount(); i++) {
					final PropertyInfo info = new PropertyInfo();
					object.getPropertyInfo(i, new Hashtable<Object, Object>(), info);
					final Node child = element.getElementsByTagNameNS("*", info.name).item(0);
					if (child != null) {
						object.setProperty(i, child.getTextContent());
					}
				}
			}
		}
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	public void write(OutputStream out) throws XMLStreamException {
		final XMLOutputFactory factory = XMLOutputFactory.newInstance();
		factory.setProperty(XMLOutputFactory.IS_REPAIRING_NAMESPACES, true);
		final XMLStreamWriter writer = factory.createXMLStreamWriter(out, "UTF-8");
		writer.writeStartDocument("UTF-8", "1.0");
		writer.writeStartElement("soap", "Envelope", SoapEnvelope.ENV);
		writer.writeStartElement("soap", "Body", SoapEnvelope.ENV);
		writeElement(writer, request.namespace, request.name, request);
		writer.writeEndDocument();
		writer.close();
	}

	private void writeElement(XMLStreamWriter writer, String namespace, String name, Object value)
			throws XMLStreamException {
		writer.writeStartElement("", name, namespace == null ? "" : namespace);
		if (value instanceof KvmSerializable) {
			final KvmSerializable object = (KvmSerializable) value;
			for (int i = 0; i < object.getPropertyCount(); i++) {
				final PropertyInfo info = new PropertyInfo();
				object.getPropertyInfo(i, new Hashtable<Object, Object>(), info);
				writeElement(writer, info.namespace, info.name, object.getProperty(i));
			}
		} else if (value != null) {
			writer.writeCharacters(value.toString());
		}
		writer.writeEndElement();
	}
}
