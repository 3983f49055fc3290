/*
 * Builds the two JSON-RPC style requests used in activation and posts them to the given url. Each
 * method fills a params object and wraps it in a SendBean subclass. It then stamps the shared
 * version, id and method name, serialises the bean with Gson and returns the raw OkHttp response
 * for the caller to check.
 */
package com.ralvalor.activatechip;

import android.content.Context;

import com.squareup.okhttp.Response;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.activatechip.https.OKHttpUtil;
import com.ralvalor.activatechip.https.bean.BaseParams;
import com.ralvalor.activatechip.https.bean.GetActivateParamBean;
import com.ralvalor.activatechip.https.bean.NoticeActiveCardBean;
import com.ralvalor.activatechip.https.bean.Params;
import com.ralvalor.activatechip.https.bean.SendBean;

import java.io.IOException;

public class ChipApi {
    private static String jsonrpc = "2.0";
    /**
     * A constant, so every request is sent with the same id.
     */
    private static String id = "1";
    private static String METHOD_getActivateParam = "getActivateParam";
    private static String METHOD_noticeActiveCard = "noticeActiveCard";

    /**
     * These params hold both the card id and the random value read from the chip.
     */
    public static Response getActivateParam(Context cxt, String url, String cardId, String random) throws IOException {
        Params params = new Params();
        params.setCardId(cardId);
        params.setRandomParam(random);
        GetActivateParamBean bean = new GetActivateParamBean();
        bean.setParams(params);
        bean = initSendBean(bean, METHOD_getActivateParam);
        return  OKHttpUtil.getInstance(cxt).post(url, transferObjectToJson(bean));
    }

    /**
     * The notice needs only the card id, so plain BaseParams is used.
     */
    public static Response noticeActiveCard(Context cxt, String url, String cardId) throws IOException {
        BaseParams params = new BaseParams();
        params.setCardId(cardId);
        NoticeActiveCardBean bean = new NoticeActiveCardBean();
        bean.setParams(params);
        bean = initSendBean(bean, METHOD_noticeActiveCard);
        return  OKHttpUtil.getInstance(cxt).post(url, transferObjectToJson(bean));
    }

    /**
     * Returns the same instance with its envelope fields set, so callers keep its concrete type.
     */
    private static<T extends SendBean> T initSendBean(T t, String method) {
        t.setJsonrpc(jsonrpc);
        t.setId(id);
        t.setMethod(method);
        return t;
    }

    private static String transferObjectToJson(Object object) {
        return GsonUtil.getInstance().objectToJson(object);
    }
}
