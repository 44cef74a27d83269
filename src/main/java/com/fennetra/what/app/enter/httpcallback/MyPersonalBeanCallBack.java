/*
 * Reads the full response body and uses Gson to map the JSON onto MyPersonalBean; the abstract
 * class leaves result handling to its subclasses.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.MyPersonalBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyPersonalBeanCallBack extends Callback<MyPersonalBean> {
    @Override
    public MyPersonalBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, MyPersonalBean.class);
    }
}
