/*
 * View contract for the password-reset screen: getters supply the phone, passwords, SMS code and
 * app key, and the other methods report validation errors, loading state and server results.
 */
package com.fennetra.what.app.enter.interf;

import com.fennetra.what.app.enter.bean.ResultBean;

public interface IUserForgetView {
    String getPhone();

    String getPassword();

    String getRepeatPassword();

    String getVerificationCode();

    String getAppKey();

    void showFailedError();

    void showLoading();

    void hideLoading();

    void showResetResult(ResultBean resultBean);

    void passwordIsEmpty();

    void passwordNotEquals();

    void verficationCodeIsEmpty();

    void userIsEmpty();

    void userIsWrong();

    void showSmsCodeResult(ResultBean resultBean);
}
