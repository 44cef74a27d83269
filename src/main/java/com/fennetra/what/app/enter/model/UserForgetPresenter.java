/*
 * Drives the forgot-password screen by validating form values pulled from IUserForgetView, hashing
 * the new password, and calling ForgetPasswordNetUtils either to reset it or to request an SMS
 * code. Each outcome is routed back to the view. Form fields are read fresh from the view on every
 * call, but the app key is read only once, in the constructor. destroy releases the view and
 * cancels network tasks and leaves both references null, so it must be the last call made on this
 * presenter.
 */
package com.fennetra.what.app.enter.model;

import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.interf.IUserForgetView;
import com.fennetra.what.app.enter.interf.OnResultListener;
import com.fennetra.what.app.enter.utils.ForgetPasswordNetUtils;
import com.fennetra.what.app.enter.utils.StringUtil;

public class UserForgetPresenter {
    private IUserForgetView userForgetView;
    private ForgetPasswordNetUtils netUtils;
    private String appkey;
    /**
     * Hashed forms of the entered and the repeated password, overwritten on each commit.
     */
    private String newMd5Pwd,repeatMd5Pwd;

    public UserForgetPresenter(IUserForgetView userForgetView) {
        this.userForgetView = userForgetView;
        this.netUtils = new ForgetPasswordNetUtils();
        appkey = userForgetView.getAppKey();
    }

    /**
     * 提交新密码
     */
    public void commitNewPassword(){
        // Checks run in a fixed order and stop at the first failure, so the view sees only one
        // error per attempt; an empty password and an empty repeat both report passwordIsEmpty.
        if (StringUtil.isEmpty(userForgetView.getPhone())) {
            userForgetView.userIsEmpty();
            return;
        }
        if (!StringUtil.phoneCheck(userForgetView.getPhone())) {
            userForgetView.userIsWrong();
            return;
        }
        if (StringUtil.isEmpty(userForgetView.getPassword())) {
            userForgetView.passwordIsEmpty();
            return;
        }
        if (StringUtil.isEmpty(userForgetView.getRepeatPassword())) {
            userForgetView.passwordIsEmpty();
            return;
        }
        if (!userForgetView.getPassword().equals(userForgetView.getRepeatPassword())) {
            userForgetView.passwordNotEquals();
            return;
        }
        if (StringUtil.isEmpty(userForgetView.getVerificationCode())) {
            userForgetView.verficationCodeIsEmpty();
            return;
        }
        // Loading is shown only after every check passes, and each listener branch hides it again.
        userForgetView.showLoading();
        // Hash chain: append a fixed suffix, then MD5, then SHA-1, then MD5 again. The repeat
        // value goes through the same chain, so the equal inputs already checked give equal
        // hashes.
        newMd5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(userForgetView.getPassword()+"PASSWORD_SALT_PLACEHOLDER")));
        repeatMd5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(userForgetView.getRepeatPassword()+"PASSWORD_SALT_PLACEHOLDER")));
        netUtils.forgetPassword(userForgetView.getPhone(), userForgetView.getVerificationCode(), newMd5Pwd,repeatMd5Pwd, appkey, new OnResultListener<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                userForgetView.showResetResult(bean);
                userForgetView.hideLoading();
            }

            @Override
            public void onFailure() {
                userForgetView.showFailedError();
                userForgetView.hideLoading();
            }
        });
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode() {
        // Uses the same phone checks as commitNewPassword; no loading indicator is shown for this
        // request.
        if (StringUtil.isEmpty(userForgetView.getPhone())) {
            userForgetView.userIsEmpty();
            return;
        }
        if (!StringUtil.phoneCheck(userForgetView.getPhone())) {
            userForgetView.userIsWrong();
            return;
        }
        netUtils.getSmsCode(userForgetView.getPhone(),new OnResultListener<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                userForgetView.showSmsCodeResult(bean);
            }

            @Override
            public void onFailure() {
                userForgetView.showFailedError();
            }
        });
    }

    public void destroy() {
        this.userForgetView = null;
        if (netUtils != null) {
            netUtils.cancleTasks();
            netUtils = null;
        }
    }
}
