/*
 * Parses a response into SponsorCerAuthBean by reading the body once as text and mapping it with
 * Gson; subclasses supply the result handling.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.SponsorCerAuthBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class SponsorCerAuthBeanCallBack extends Callback<SponsorCerAuthBean> {
    @Override
    public SponsorCerAuthBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, SponsorCerAuthBean.class);
    }
}
