/*
 * Request params for getActivateParam: the card id plus the chip's random value.
 */
package com.ralvalor.activatechip.https.bean;

public class Params extends BaseParams {
    private String randomParam;

    public String getRandomParam() {
        return randomParam;
    }

    public void setRandomParam(String randomParam) {
        this.randomParam = randomParam;
    }
}
