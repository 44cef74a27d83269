/*
 * Turns a response into a FreeItemBean by reading the full body as text and parsing it with Gson;
 * handling the result is left to subclasses.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.FreeItemBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class FreeItemBeanCallBack extends Callback<FreeItemBean> {
    @Override
    public FreeItemBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, FreeItemBean.class);
    }
}
