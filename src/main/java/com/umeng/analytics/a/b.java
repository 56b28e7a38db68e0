/*
 * Converts between a single-key JSON object and a name with a list of a children. a(JSONObject)
 * takes the name from the first key the object yields, then builds one child per element of the
 * array under that name. b(JSONObject) writes the children, each wrapped in a c, back as an array
 * under the name. a() is true only when a name is set, the list is non-empty and every child's a()
 * returns true.
 */
package com.umeng.analytics.a;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class b implements g {
    public ArrayList<a> b = new ArrayList<a>();
    public String a;

    public b() {
    }

    public b(String name, a child) {
        a = name;
        b.add(child);
    }

    private void c(JSONObject jsonobject) throws Exception {
        // An empty object leaves the name as it was; with a null name d reads nothing.
        if(jsonobject.length() != 0)
            a = jsonobject.keys().next();
    }

    private void d(JSONObject jsonobject) throws Exception {
        if(a != null) {
            JSONArray jsonarray = jsonobject.getJSONArray(a);
            for(int i = 0; i < jsonarray.length(); i++) {
                a child = new a();
                child.a(jsonarray.getJSONObject(i));
                b.add(child);
            }

        }
    }

    @Override
    public void a(JSONObject jsonobject) throws Exception {
        if(jsonobject != null) {
            c(jsonobject);
            d(jsonobject);
        }
    }

    @Override
    public void b(JSONObject jsonobject) throws Exception {
        JSONArray jsonarray = new JSONArray();
        for(a child : b)
            jsonarray.put(new c(this, child));
        jsonobject.put(a, jsonarray);
    }

    @Override
    public boolean a() {
        if(a != null && b.size() != 0) {
            for(Iterator<a> iterator = b.iterator(); iterator.hasNext();) {
                a child = iterator.next();
                if(!child.a())
                    return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public void a(b other) {
        b.addAll(other.b);
    }
}
