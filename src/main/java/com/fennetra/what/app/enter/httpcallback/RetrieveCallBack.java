package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class RetrieveCallBack extends Callback<ResultBean> {
    @Override
    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read a single time. Empty input gives null, and bad JSON throws from here.
        String string = response.body().string();
        return new Gson().fromJson(string, ResultBean.class);
    }
}
