/*
 * Gson-based response parser for UpTicketDataListBean requests: the body is read whole as text and
 * mapped to the bean, while subclasses implement the remaining callback methods.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.UpTicketDataListBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class UpTicketDataListBeanCallBack extends Callback<UpTicketDataListBean> {
    @Override
    public UpTicketDataListBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, UpTicketDataListBean.class);
    }
}
