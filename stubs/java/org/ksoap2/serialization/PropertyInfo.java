/*
 * Stand-in for ksoap2's PropertyInfo, which Maven Central does not serve: the name, namespace,
 * type and value of one property.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	@SuppressWarnings("rawtypes")
	public static final Class STRING_CLASS = String.class;

	public String name;
	public String namespace;
	public Object type;
	Object value;

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
}
