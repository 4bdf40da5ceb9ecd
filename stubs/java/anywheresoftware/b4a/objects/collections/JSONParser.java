// Stand-in for B4A's JSON library parser, on Android's org.json: objects become java.util.Map,
// arrays java.util.List and JSON null null.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	@SuppressWarnings("unchecked")
	public Map NextObject() throws JSONException {
		Map map = new Map();
		map.setObject((java.util.Map<Object, Object>) convert(new JSONObject(text)));
		return map;
	}

	private static Object convert(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, convert(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++)
				list.add(convert(array.get(i)));
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
