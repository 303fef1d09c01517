package se.fk.fkappening01.ws.complextypes;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/*
 * FK:s Application specific class (raw object)
 * Needed in order to call FK:s services...
 */
public class GenerelltFalt implements KvmSerializable {

	private String namespace;
	
	public GenerelltFalt() {
		// The no-argument form lets replies be read into this mapped type and yields an empty namespace.
		this.namespace = "";
	}
	public GenerelltFalt(String namespace) {
		this.namespace = namespace;
		
	}
	
	/**
	 * Package-private so sibling complex types in this package can read it directly.
	 */
	String organisationsnummer;

	/**
	 * Exposes a single property at index 0; any other index reads null and writes are ignored.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return organisationsnummer;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			// Serialized as a plain string element named organisationsnummer in the stored
			// namespace.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "organisationsnummer";
			
			info.namespace = this.namespace;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		if (index == 0) {
			this.organisationsnummer = (String) value;
		}
	}
	
	public void setOrganisationsnummer(String organisationsnummer) {
		this.organisationsnummer = organisationsnummer;
	}
}
