package com.umeng.analytics.a;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One child record of a b: the fields of a JSON object, kept as read and written back as they are.
 */
public class a implements g {
    public JSONObject a = new JSONObject();

    @Override
    public void a(JSONObject jsonobject) throws Exception {
        // Null input is ignored; fields already held stay, and fields with the same key are
        // overwritten.
        if(jsonobject != null) {
            for(Iterator<String> iterator = jsonobject.keys(); iterator.hasNext();) {
                String key = iterator.next();
                // Values are shared, not copied; nested objects stay the same instances as in the
                // source.
                a.put(key, jsonobject.get(key));
            }
        }
    }

    @Override
    public void b(JSONObject jsonobject) throws JSONException {
        // Writes every field into the target, replacing any it already has under the same key.
        for(Iterator<String> iterator = a.keys(); iterator.hasNext();) {
            String key = iterator.next();
            jsonobject.put(key, a.get(key));
        }
    }

    @Override
    public boolean a() {
        // Valid only while it holds at least one field.
        return a.length() != 0;
    }
}
