/*
 * Parses a response into a WithdrawalsEndBean by reading the body text and handing it to a new
 * Gson instance; subclasses supply the result handlers.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.WithdrawalsEndBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class WithdrawalsEndBeanCallBack extends Callback<WithdrawalsEndBean> {
    @Override
    public WithdrawalsEndBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, WithdrawalsEndBean.class);
    }

}
