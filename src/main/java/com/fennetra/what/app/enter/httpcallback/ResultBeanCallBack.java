/*
 * Maps a response onto ResultBean by reading the whole body as a string and parsing it with Gson;
 * subclasses provide the result handling.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ResultBeanCallBack extends Callback<ResultBean> {

    @Override
    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, ResultBean.class);
    }
}
