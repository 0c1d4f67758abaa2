package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/** Stand-in for the B4A JSON library's parser: objects become Maps, arrays java.util.Lists, null null. */
public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /**
     * B4A's parser also has NextArray and NextValue; here only an object at the top level can be
     * read.
     */
    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((Map.MyMap) convert(new JSONObject(text)));
        return m;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject jo = (JSONObject) o;
            Map.MyMap map = new Map.MyMap();
            for (Iterator<String> keys = jo.keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, convert(jo.get(key)));
            }
            return map;
        }
        if (o instanceof JSONArray) {
            JSONArray ja = (JSONArray) o;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < ja.length(); i++)
                list.add(convert(ja.get(i)));
            return list;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
