/*
 * Consumes the response body as a complete string and has Gson build a TicketInfoDeatilsBean from
 * it; subclasses implement the handling of the parsed result.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.TicketInfoDeatilsBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TicketInfoDeatilsBeanCallBack extends Callback<TicketInfoDeatilsBean> {
    @Override
    public TicketInfoDeatilsBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, TicketInfoDeatilsBean.class);
    }
}
