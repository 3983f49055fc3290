/*
 * Sends JSON bodies by synchronous HTTP POST through one client for the whole process. That client
 * is created on the first getInstance call, using the Context passed to that call.
 */
package com.ralvalor.activatechip.https;

import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OKHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OKHttpUtil instance;
    private final OkHttps client;

    private OKHttpUtil(Context cxt) {
        client = new OkHttps(cxt, true);
    }

    /**
     * Only the first call's Context builds the client; later contexts are ignored.
     */
    public static synchronized OKHttpUtil getInstance(Context cxt) {
        if (instance == null)
            instance = new OKHttpUtil(cxt);
        return instance;
    }

    public Response post(String url, String json) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        // execute blocks the calling thread, and the caller must close the returned response body.
        return client.newCall(request).execute();
    }
}
