/*
 * Status and info strings that Gson fills from a reply; keys absent from the reply stay null.
 */
package com.ralvalor.activatechip.https.bean;

public class ResultBean {
    private String resultStatus;
    private String info;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getInfo() {
        return info;
    }
}
