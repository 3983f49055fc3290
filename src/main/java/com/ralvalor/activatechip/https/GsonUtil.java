/*
 * Holds one shared Gson instance, used to write objects as JSON and, through JsonUtil, to read
 * them back.
 */
package com.ralvalor.activatechip.https;

import com.google.gson.Gson;

public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
