/*
 * Reads the response body once as text and maps it onto SettingBean with Gson; the abstract class
 * leaves result handling to subclasses.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.SettingBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class SettingBeanCallBack extends Callback<SettingBean> {
    @Override
    public SettingBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, SettingBean.class);
    }
}
