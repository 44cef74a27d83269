/*
 * Reads the response body as text and lets Gson fill a PersonalInfo from it; what to do with the
 * parsed object is left to subclasses.
 */
package com.fennetra.what.app.enter.httpcallback;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.bean.PersonalInfo;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class PersonalInfoCallBack extends Callback<PersonalInfo> {

    @Override
    public PersonalInfo parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string, PersonalInfo.class);
    }
}
