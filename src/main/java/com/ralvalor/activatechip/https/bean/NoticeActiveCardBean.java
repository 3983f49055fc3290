/*
 * Request body for the activation notice: SendBean envelope fields plus BaseParams holding the
 * card id.
 */
package com.ralvalor.activatechip.https.bean;

public class NoticeActiveCardBean extends SendBean implements SuccessBase {
    private BaseParams params;

    public BaseParams getParams() {
        return params;
    }

    public void setParams(BaseParams params) {
        this.params = params;
    }
}
