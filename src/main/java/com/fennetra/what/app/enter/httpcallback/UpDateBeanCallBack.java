/*
 * Reads the complete response body as text and has Gson map it onto UpDateBean; subclasses provide
 * the handling of the parsed result.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.UpDateBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UpDateBeanCallBack extends Callback<UpDateBean> {
    @Override
    public UpDateBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, UpDateBean.class);
    }
}
