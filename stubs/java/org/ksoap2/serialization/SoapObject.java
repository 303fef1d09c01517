/*
 * Stand-in for ksoap2's SoapObject, which Maven Central does not serve: a request element and the
 * properties added to it.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SoapObject implements KvmSerializable {

	final String namespace;
	final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public void addProperty(PropertyInfo property) {
		properties.add(property);
	}

	@Override
	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	@Override
	public int getPropertyCount() {
		return properties.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		final PropertyInfo property = properties.get(index);
		info.name = property.name;
		info.namespace = property.namespace;
		info.type = property.type;
	}

	@Override
	public void setProperty(int index, Object value) {
		properties.get(index).value = value;
	}
}
