/*
 * Holds one personnummer string as property index 0, which ksoap2 writes as a personnummer element
 * in the given namespace; other indexes read as null and are ignored on write.
 */
package se.fk.fkappening01.ws.complextypes;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Person implements KvmSerializable {

	private String namespace;
	
	/**
	 * The no-argument form gives an empty namespace and is what PERSON_CLASS is built from.
	 */
	public Person() {
		this.namespace = "";
	}
	public Person(String namespace) {
		this.namespace = namespace;
	}
	
	String personnummer;

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return personnummer;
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
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "personnummer";
			
			info.namespace = this.namespace;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		if (index == 0) {
			this.personnummer = (String) value;
		}
	}
	
	public void setPersonnummer(String personnummer) {
		this.personnummer = personnummer;
	}
	
	/**
	 * Used as the property type when InformationsFalt describes its person field.
	 */
	public static Class PERSON_CLASS = new Person().getClass();
}
