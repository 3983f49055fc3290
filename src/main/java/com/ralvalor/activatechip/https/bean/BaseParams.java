/*
 * Request params carrying only the card id; the base for the richer Params.
 */
package com.ralvalor.activatechip.https.bean;

public class BaseParams {
    protected String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
