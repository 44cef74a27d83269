/*
 * Parses a response into an InspectTicketManaBean: the body is read once as a complete string,
 * then Gson maps the JSON fields; subclasses handle the outcome.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.InspectTicketManaBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class InspectTicketManaBeanCallBack extends Callback<InspectTicketManaBean> {
    @Override
    public InspectTicketManaBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, InspectTicketManaBean.class);
    }
}
