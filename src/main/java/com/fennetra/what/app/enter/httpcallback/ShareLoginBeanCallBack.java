/*
 * Turns a response into ShareLoginBean by reading the complete body and parsing the JSON with
 * Gson; subclasses handle the parsed result.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.ShareLoginBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ShareLoginBeanCallBack extends Callback<ShareLoginBean> {
    @Override
    public ShareLoginBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, ShareLoginBean.class);
    }
}
