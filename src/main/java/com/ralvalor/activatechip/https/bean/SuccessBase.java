/*
 * Marker interface with no members; NoticeActiveCardBean implements it.
 */
package com.ralvalor.activatechip.https.bean;

public interface SuccessBase {
}
