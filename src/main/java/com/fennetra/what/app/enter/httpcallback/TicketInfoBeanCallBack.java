/*
 * Reads the response body as one string and maps its JSON onto TicketInfoBean with Gson; what
 * happens with the result is left to subclasses.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.TicketInfoBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TicketInfoBeanCallBack extends Callback<TicketInfoBean> {
    @Override
    public TicketInfoBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, TicketInfoBean.class);
    }
}
