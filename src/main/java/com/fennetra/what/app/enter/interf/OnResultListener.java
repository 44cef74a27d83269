package com.fennetra.what.app.enter.interf;

public interface OnResultListener<T> {

    void loginSuccess(T bean);

    void loginFailed();

}
