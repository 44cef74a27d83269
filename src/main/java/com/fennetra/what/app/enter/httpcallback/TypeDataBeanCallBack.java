/*
 * Turns a response into TypeDataBean by reading the body as one string and mapping it with Gson;
 * the abstract class leaves result handling to subclasses.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.TypeDataBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TypeDataBeanCallBack  extends Callback<TypeDataBean> {
    @Override
    public TypeDataBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, TypeDataBean.class);
    }
}
