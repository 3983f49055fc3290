/*
 * Parses JSON into the given class using GsonUtil's shared Gson.
 */
package com.ralvalor.activatechip.https;

public class JsonUtil {
    public static <T> T jsonToObject(String json, Class<T> cls) {
        return GsonUtil.getInstance().gson.fromJson(json, cls);
    }
}
