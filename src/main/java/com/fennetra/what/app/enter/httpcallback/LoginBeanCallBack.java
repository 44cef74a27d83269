package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.LoginBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class LoginBeanCallBack extends Callback<LoginBean> {
    @Override
    public LoginBean parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the body once as text. An empty body parses to null, and malformed JSON throws.
        String string = response.body().string();
        return new Gson().fromJson(string, LoginBean.class);
    }
}
