// Stand-in for the app runtime (not in this repository): the serializer's JSON object node.
package com.genexus.android.core.base.serialization;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NodeObject implements INodeObject {
	private final JSONObject mJson;

	public NodeObject(JSONObject json) {
		mJson = json;
	}

	public static List<INodeObject> listOf(JSONArray array) {
		List<INodeObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null)
				list.add(new NodeObject(item));
		}
		return list;
	}

	@Override
	public Iterable<INodeObject> getCollection(String name) {
		JSONArray array = mJson.optJSONArray(name);
		return array != null ? listOf(array) : null;
	}

	@Override
	public int optInt(String name) {
		return mJson.optInt(name);
	}

	@Override
	public String getString(String name) {
		return mJson.has(name) ? mJson.optString(name) : null;
	}

	@Override
	public String optString(String name) {
		return mJson.optString(name);
	}

	@Override
	public void put(String name, int value) {
		try {
			mJson.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String toString() {
		return mJson.toString();
	}
}
