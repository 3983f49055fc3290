/*
 * Runs one chip activation: it reads the device state, card id and a random value through Card,
 * asks the server for activation data, writes that data to the chip, then notifies the server.
 * Each step returns early with its own code. The two server helpers turn network exceptions into
 * ActivateState codes and pair each code with the parsed ResultBean, which stays null when a
 * request fails.
 */
package com.ralvalor.activatechip;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.squareup.okhttp.Response;
import com.ralvalor.activatechip.https.JsonUtil;
import com.ralvalor.activatechip.https.bean.ResponseBean;
import com.ralvalor.activatechip.https.bean.ResultBean;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

public class ActivateChip {

    /**
     * Returns ACT_OK only after the chip write succeeds and the server acknowledges the notice; an
     * earlier failure returns that step's code instead.
     */
    public int activateChip(Context cxt, long handle, String url) {
        Log.e("activateChip", "url="+url);
        Card card = new Card();
        int ret = card.checkDevState(handle);
        // 激活过
        if (ret == 0) {
            return ActivateState.ACT_HAVE_ACTIVATED;
        }
        // 获取密钥索引
        String cardId = card.getCardId(handle);
        if (cardId == null) {
            return ActivateState.ACT_CHIP_GETDEVINFO;
        }
        // 获取随机数
        String random = card.getRandom(handle);
        if (random == null) {
            return ActivateState.ACT_CHIP_GENRANDOM;
        }
        // 访问服务器，返回芯片激活所需信息
        Pair<Integer, ResultBean> pair = getActivateParam(cxt, url, cardId, random);
        // Any helper code other than ACT_SERVER_OK (ACT_TIME_OUT, ACT_SSL_ERR or
        // ACT_SERVER_OTHERS) is returned unchanged, and the bean is not read.
        if (pair.first != ActivateState.ACT_SERVER_OK)
            return pair.first;
        ResultBean bean = pair.second;
        // The server's status string is parsed as an int; a value such as "3" is returned as it
        // is, in the same int range as the ActivateState codes.
        int status = Integer.parseInt(bean.getResultStatus());
        // 服务器返回状态不为1，返回错误
        if (status != 1)
            return status;
        // info is the server's activation data, passed straight to the chip.
        String info = bean.getInfo();
        // 激活芯片
        ret = card.activeDev(handle, info);
        if (ret != 0) {
            return ActivateState.ACT_CHIP_ACTIVATE;
        }else {
            // 激活成功，访问服务器，向服务器发出通知
            pair = noticeActiveCard(cxt, url, cardId);
            Log.e("activateChip", "info=2  "+info);
            if (pair.first != ActivateState.ACT_SERVER_OK)
                return pair.first;
            bean = pair.second;
            status = Integer.parseInt(bean.getResultStatus());
            // 服务器返回状态不为1，返回错误
            if (status != 1)
                return status;
        }

        return ActivateState.ACT_OK;
    }

    /**
     * Posts the activation notice and maps exceptions to codes; bean stays null whenever the code
     * is not ACT_SERVER_OK.
     */
    private Pair<Integer, ResultBean> noticeActiveCard(Context cxt, String url, String cardId) {
        ResultBean bean = null;
        int retCode = ActivateState.ACT_SERVER_OK;
        try {
            Response response = ChipApi.noticeActiveCard(cxt, url, cardId);
            bean = getResultBean(response);
        } catch (SocketTimeoutException e) {
            retCode = ActivateState.ACT_TIME_OUT;
            e.printStackTrace();
        } catch (SSLHandshakeException e) {
            retCode = ActivateState.ACT_SSL_ERR;
            e.printStackTrace();
        } catch (IOException e) {
            retCode = ActivateState.ACT_SERVER_OTHERS;
            e.printStackTrace();
        }
        return Pair.create(retCode, bean);
    }

    // 访问服务器，返回芯片激活所需信息
    private Pair<Integer, ResultBean> getActivateParam(Context cxt, String url, String cardId, String random) {
        ResultBean bean = null;
        int retCode = ActivateState.ACT_SERVER_OK;
        try {
            // A non-2xx reply is thrown as an IOException by getResultBean, so it ends up as
            // ACT_SERVER_OTHERS.
            Response response = ChipApi.getActivateParam(cxt, url, cardId, random);
            bean = getResultBean(response);
        } catch (SocketTimeoutException e) {
            retCode = ActivateState.ACT_TIME_OUT;
            e.printStackTrace();
        } catch (SSLHandshakeException e) {
            retCode = ActivateState.ACT_SSL_ERR;
            e.printStackTrace();
        } catch (IOException e) {
            retCode = ActivateState.ACT_SERVER_OTHERS;
            e.printStackTrace();
        }
        return Pair.create(retCode, bean);
    }

    /**
     * Reads the body only for successful responses; otherwise it closes the body and throws the
     * HTTP message as an IOException. The JSON is parsed into a ResponseBean envelope, and only
     * its inner result is returned.
     */
    private ResultBean getResultBean(Response response) throws IOException {
        if (null == response) {
            return null;
        }
        if (!response.isSuccessful()) {
            // Closing the unread body releases the connection before the exception is thrown.
            response.body().close();
            throw new IOException(response.message());
        }
        String result = response.body().string();
        Log.e("result", "result "+result);
        return JsonUtil.jsonToObject(result, ResponseBean.class).getResult();
    }
}
