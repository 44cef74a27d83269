/*
 * Maps a response onto TicketTypeBean by reading the whole body as text and parsing it with Gson;
 * subclasses supply the result handling.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.TicketTypeBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TicketTypeBeanCallBack extends Callback<TicketTypeBean> {
    @Override
    public TicketTypeBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, TicketTypeBean.class);
    }
}
