/*
 * Reads the whole response body as a string and has Gson map it onto ShowMzTicketBean; subclasses
 * implement what follows on success or failure.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.ShowMzTicketBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ShowMzTicketBeanCallBack extends Callback<ShowMzTicketBean> {
    @Override
    public ShowMzTicketBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, ShowMzTicketBean.class);
    }
}
