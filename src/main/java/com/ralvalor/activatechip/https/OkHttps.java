/*
 * OkHttp client with 30-second connect, read and write timeouts, optionally set up for HTTPS. For
 * HTTPS it loads two raw certificate resources and a client keystore from the app resources. It
 * then installs the socket factory that HttpsUtils builds from them.
 */
package com.ralvalor.activatechip.https;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.safekeyservice.activitychip.R;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 安全OKHttpclient
 */
public class OkHttps extends OkHttpClient {
    /**
     * In milliseconds: 30 * 1000 = 30000, which is 30 seconds for each timeout.
     */
    public static final int TIME_OUT_UNIT = 30 * 1000;
    private static final String DEFAULT_PASSWORD = "<KEYSTORE_PASSWORD>";
    private boolean isVerifyHostName = true;
    private boolean isVerifyCert = true;

    public OkHttps(Context cxt, boolean isHttps) {
        this.setConnectTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        this.setReadTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        this.setWriteTimeout(TIME_OUT_UNIT, TimeUnit.MILLISECONDS);
        // The timeouts apply to plain HTTP as well; TLS setup runs only when isHttps is true.
        if (isHttps)
            build(cxt);
    }

    private void build(Context cxt) {
        InputStream[] cert = null;
        InputStream bks = null;
        if (isVerifyCert) {
            cert = new InputStream[]{
                    cxt.getResources().openRawResource(R.raw.root_cert_buff),
                    cxt.getResources().openRawResource(R.raw.sub_cert_buff)
            };
            bks = cxt.getResources().openRawResource(R.raw.scas_client);
        }
        this.setSslSocketFactory(HttpsUtils.getSslSocketFactory(cert, bks, DEFAULT_PASSWORD));
        if (!isVerifyHostName) {
            this.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            });
        }
    }
}
