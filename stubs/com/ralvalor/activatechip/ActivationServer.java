package com.ralvalor.activatechip;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the activation server, which can't be had here: JSON-RPC 2.0 over HTTPS on 127.0.0.1,
 * asking for a client certificate under the bundled root CA.
 */
public class ActivationServer {
    public static final String KEYSTORE = "stubs/server.p12";
    private static final String ROOT_CERT = "src/main/res/raw/root_cert_buff.cer";
    private static final char[] PASSWORD = "<KEYSTORE_PASSWORD>".toCharArray();
    private static final Set<String> activated = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws Exception {
        HttpsServer server = start(Integer.parseInt(args[0]), KEYSTORE);
        System.out.println("listening on https://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpsServer start(int port, String keystore) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        try (InputStream in = new FileInputStream(ROOT_CERT)) {
            keys.setCertificateEntry("root", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = context.getDefaultSSLParameters();
                ssl.setNeedClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        server.createContext("/", ActivationServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject params = request.getAsJsonObject("params");
        String cardId = params.get("cardId").getAsString();
        JsonObject result = new JsonObject();
        String method = request.get("method").getAsString();
        if (method.equals("getActivateParam") && !activated.contains(cardId)) {
            result.addProperty("resultStatus", "1");
            result.addProperty("info", info(cardId, params.get("randomParam").getAsString()));
        } else if (method.equals("noticeActiveCard")) {
            activated.add(cardId);
            result.addProperty("resultStatus", "1");
        } else {
            // a card already activated, or a method not served
            result.addProperty("resultStatus", "2");
        }
        JsonObject response = new JsonObject();
        response.add("result", result);
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // the activation info for a card id and a random: hex SHA-256 of the two
    static String info(String cardId, String random) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((cardId + random).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
