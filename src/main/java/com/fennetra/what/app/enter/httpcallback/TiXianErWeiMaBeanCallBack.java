/*
 * Converts a response into TiXianErWeiMaBean by reading the full body as a string and parsing it
 * with Gson; subclasses handle the parsed object.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.TiXianErWeiMaBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TiXianErWeiMaBeanCallBack extends Callback<TiXianErWeiMaBean> {
    @Override
    public TiXianErWeiMaBean parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();

        return new Gson().fromJson(string, TiXianErWeiMaBean.class);
    }
}
