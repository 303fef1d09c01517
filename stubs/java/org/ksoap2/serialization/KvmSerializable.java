/*
 * Stand-in for ksoap2's KvmSerializable, which Maven Central does not serve: an object written as
 * an element holding one child element a property.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

	Object getProperty(int index);

	int getPropertyCount();

	/**
	 * Fills in the name, namespace and type of the property at index.
	 */
	@SuppressWarnings("rawtypes")
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

	void setProperty(int index, Object value);
}
