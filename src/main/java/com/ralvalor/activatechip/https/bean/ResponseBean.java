/*
 * The top-level JSON reply; Gson fills its result object by field name.
 */
package com.ralvalor.activatechip.https.bean;

public class ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }
}
