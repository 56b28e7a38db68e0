/*
 * JSONObject keeping its parent and child, filled by child.b(this).
 */
package com.umeng.analytics.a;

import org.json.JSONException;
import org.json.JSONObject;

class c extends JSONObject {

    c(b parent, a child) throws JSONException {
        b = parent;
        a = child;
        a.b(this);
    }

    final b b;
    final a a;
}
