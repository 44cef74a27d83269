/*
 * Consumes the full response body as a string and parses it with Gson into a SearchTicketBean;
 * subclasses decide how the parsed result is used.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.SearchTicketBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class SearchTicketBeanCallBack extends Callback<SearchTicketBean> {
    @Override
    public SearchTicketBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, SearchTicketBean.class);
    }
}
