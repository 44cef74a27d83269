package com.fennetra.what.app.enter.utils;

import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.interf.OnResultListener;

/**
 * Requests of the forgot-password screen. A null answer (no connection, unreadable reply) is
 * reported as onFailure, any answer as onSuccess.
 */
public class ForgetPasswordNetUtils {
    // getSmsCode and getRetrieve send no signed parameters, so no App is needed behind HttpUtil.
    private final HttpUtil httpUtil = new HttpUtil(null);
    private boolean cancelled;

    /**
     * appkey is not sent: the retrieve request carries no sign.
     */
    public void forgetPassword(String phone, String msgcode, String newpwd, String repwd, String appkey,
                               OnResultListener<ResultBean> listener) {
        httpUtil.getRetrieve(phone, msgcode, newpwd, repwd, holder(listener));
    }

    public void getSmsCode(String phone, OnResultListener<ResultBean> listener) {
        httpUtil.getSmsCode(phone, holder(listener));
    }

    /**
     * Answers arriving after this call are dropped.
     */
    public void cancleTasks() {
        cancelled = true;
    }

    private IAppCommonBeanHolder<ResultBean> holder(final OnResultListener<ResultBean> listener) {
        return new IAppCommonBeanHolder<ResultBean>() {
            @Override
            public void asyncHold(ResultBean bean) {
                if (cancelled) {
                    return;
                }
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure();
                }
            }
        };
    }
}
