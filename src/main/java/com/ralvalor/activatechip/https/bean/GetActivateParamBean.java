/*
 * Adds a params object to the JSON-RPC fields inherited from SendBean.
 */
package com.ralvalor.activatechip.https.bean;

public class GetActivateParamBean extends SendBean implements SuccessBase {
    private Params params;

    public void setParams(Params params) {
        this.params = params;
    }
}
