/*
 * Holds the JSON-RPC envelope fields, and Gson writes each one under its field name, so renaming a
 * field changes the key that is sent.
 */
package com.ralvalor.activatechip.https.bean;

public class SendBean {
    private String jsonrpc;
    private String id;
    private String method;

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
