/*
 * Wraps one Person as the single property at index 0, so ksoap2 writes it as a nested person
 * element in the given namespace.
 */
package se.fk.fkappening01.ws.complextypes;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class InformationsFalt implements KvmSerializable {

	private String namespace;
	
	public InformationsFalt(String namespace) {
		this.namespace = namespace;
		
	}
	
	Person person;

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return person;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = Person.PERSON_CLASS;
			info.name = "person";
			
			info.namespace = this.namespace;
			
			// Person must be set first; with a null person, this line throws a
			// NullPointerException when ksoap2 asks for the property info.
			properties.put("personnummer",this.person.personnummer);
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		if (index == 0) {
			this.person = (Person) value;
		}
	}
	
	public void setPerson(Person person) {
		this.person = person;
	}
	
}
