/*
 * Shows the app's agreement and privacy dialog with MaterialDialog. What agree and disagree do is
 * left entirely to the caller's callbacks.
 */
package com.fennetra.what.app.enter.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

public class Utils {
    private static final String PRIVACY_TEXT = "欢迎使用本应用。在使用前，请您仔细阅读《用户协议》和《隐私政策》。"
            + "我们会收集您的手机号、设备标识和您上传的照片，仅用于登录、验票、主办方认证和钱包服务，"
            + "不会向第三方出售您的个人信息。点击“同意”即表示您已阅读并同意上述条款。";

    /**
     * The privacy dialog shown before first use. It can only be closed through its two buttons.
     */
    public static void showPrivacyDialog(Activity activity, MaterialDialog.SingleButtonCallback agree,
                                         MaterialDialog.SingleButtonCallback disagree) {
        // A new dialog is built on each call, so calling twice stacks two dialogs.
        // cancelable(false) blocks closing by back press or outside taps.
        new MaterialDialog.Builder(activity)
                .title("用户协议和隐私政策")
                .content(PRIVACY_TEXT)
                .positiveText("同意")
                .negativeText("不同意")
                .onPositive(agree)
                .onNegative(disagree)
                .cancelable(false)
                .show();
    }
}
