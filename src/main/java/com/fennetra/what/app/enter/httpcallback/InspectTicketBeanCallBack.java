/*
 * Consumes the response body as a string and has Gson build an InspectTicketBean from it;
 * subclasses implement what happens with the parsed result.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.InspectTicketBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class InspectTicketBeanCallBack extends Callback<InspectTicketBean> {
    @Override
    public InspectTicketBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, InspectTicketBean.class);
    }
}
