/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, which Maven Central does not serve: writes the
 * request object, and each KvmSerializable in it, as a SOAP 1.1 envelope.
 */
package org.ksoap2.serialization;

import java.io.OutputStream;
import java.util.Hashtable;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope {

	/**
	 * Types are never written, as with implicit typing.
	 */
	public boolean implicitTypes;

	private SoapObject request;

	public SoapSerializationEnvelope(int version) {
	}

	/**
	 * Nothing is built from replies here, so the mapping is not needed.
	 */
	@SuppressWarnings("rawtypes")
	public void addMapping(String namespace, String name, Class type) {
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
