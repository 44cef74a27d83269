/*
 * Reads the whole OkHttp response body as one string and maps it onto AccountBean with Gson;
 * subclasses supply the result handling.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.AccountBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class AccountBeanCallBack extends Callback<AccountBean> {
    @Override
    public AccountBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, AccountBean.class);
    }
}
