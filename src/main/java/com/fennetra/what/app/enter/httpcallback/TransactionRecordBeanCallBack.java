/*
 * Reads the full response body once as a string and parses it with Gson into a
 * TransactionRecordBean; subclasses decide what to do with the parsed records.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.TransactionRecordBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TransactionRecordBeanCallBack extends Callback<TransactionRecordBean> {
    @Override
    public TransactionRecordBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, TransactionRecordBean.class);
    }
}
