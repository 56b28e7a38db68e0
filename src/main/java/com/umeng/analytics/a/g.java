package com.umeng.analytics.a;

import org.json.JSONObject;

/**
 * A record that reads itself from a JSON object, writes itself into one, and tells whether it is
 * valid.
 */
public interface g {
    void a(JSONObject jsonobject) throws Exception;

    void b(JSONObject jsonobject) throws Exception;

    /**
     * Shares its name with the reader and is told apart only by its parameters.
     */
    boolean a();
}
