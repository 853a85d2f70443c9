// Stand-in for the app runtime (not in this repository): a JSON object node of the runtime's serializer.
package com.genexus.android.core.base.serialization;

public interface INodeObject {
	Iterable<INodeObject> getCollection(String name);

	int optInt(String name);

	String getString(String name);

	String optString(String name);

	void put(String name, int value);
}
