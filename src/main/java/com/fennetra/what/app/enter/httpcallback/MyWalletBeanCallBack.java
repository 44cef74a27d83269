/*
 * Converts a response into MyWalletBean by reading the body as one string and parsing it with
 * Gson; subclasses supply the result handling.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.MyWalletBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyWalletBeanCallBack extends Callback<MyWalletBean> {
    @Override
    public MyWalletBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, MyWalletBean.class);
    }
}
