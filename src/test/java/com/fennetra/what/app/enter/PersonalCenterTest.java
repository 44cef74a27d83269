/*
 * Drives PersonalCenterActivity: loading the profile and the phone, WeChat and QQ bindings,
 * logging out, binding a phone with an SMS code, and binding WeChat and QQ through UMShareAPI. It
 * also covers the cache, contact, privacy and version entries. loaded waits until the profile name
 * and a binding text have both arrived. icon reports which drawable resource an ImageView shows.
 * UMShareAPI.setAccount chooses what the sign-in returns, and the @After method sets both back to
 * null after every test.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;

import com.fennetra.what.app.enter.activity.ApplyWebActivity;
import com.fennetra.what.app.enter.activity.BindPhoneActivity;
import com.fennetra.what.app.enter.activity.ContactusActivity;
import com.fennetra.what.app.enter.activity.LoginActivity;
import com.fennetra.what.app.enter.activity.MainActivity;
import com.fennetra.what.app.enter.activity.PersonalCenterActivity;
import com.fennetra.what.app.enter.widge.FeatureConfirmDialog;
import com.fennetra.what.app.enter.widge.VersionDialog;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

public class PersonalCenterTest extends AppTestCase {

    @After
    public void defaultAccounts() {
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
    }

    private static PersonalCenterActivity loaded(final PersonalCenterActivity center, final String name) {
        // The binding texts are concatenated, so either the WeChat name or the phone being
        // non-empty satisfies the wait.
        waitFor("profile and bindings", () -> text(center, R.id.per_cente_tet_name).equals(name)
                && (text(center, R.id.tet_bind_weixin_name) + text(center, R.id.activity_set_rel_personl_phone)).length() > 0);
        return center;
    }

    private static int icon(PersonalCenterActivity center, int id) {
        ImageView view = (ImageView) center.findViewById(id);
        // No drawable gives 0; otherwise Robolectric's shadow reports the resource id the drawable
        // was created from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileAndBindingsShowFromMainsBarAndLogoutClearsTheAccount() {
        signIn("13800000001");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.iv_common_actionbar_left);
        final PersonalCenterActivity center = loaded(follow(PersonalCenterActivity.class), "星海动漫");
        assertEquals("32", text(center, R.id.per_cente_tv_user_age));
        assertEquals("用心办好每一场漫展", text(center, R.id.per_center_intro));
        // Sex is an icon: the boys one here, the girls one for 13800000002, none (0) for the
        // phoneless account.
        assertEquals(R.mipmap.my_fragment_boys, icon(center, R.id.per_cente_iv_user_sex));
        assertEquals("13800000001", text(center, R.id.activity_set_rel_personl_phone));
        // isSelected marks a bound service: this account has a phone but neither WeChat nor QQ.
        assertTrue(center.findViewById(R.id.img_bnid_phone).isSelected());
        assertFalse(center.findViewById(R.id.img_bnid_weixin).isSelected());
        assertFalse(center.findViewById(R.id.img_bnid_qq).isSelected());
        // The avatar arrives asynchronously, so the wait is for any image other than the default
        // background.
        waitFor("avatar", () -> icon(center, R.id.per_cente_user_photo) != R.mipmap.defout_bg);
        click(center, R.id.activity_set_rel_personl_bind_phone);
        // With a phone already bound, the row only shows a toast and starts no activity.
        assertEquals("对不起，你已经绑定过手机号了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(center).getNextStartedActivity());

        // Logout empties token and key, removes usertype so the -1 default comes back, finishes
        // both MainActivity and the center, and starts LoginActivity.
        click(center, R.id.per_cente_lin_exit);
        assertEquals("", app.getShareDataStr("token"));
        assertEquals("", app.getShareDataStr("key"));
        assertEquals(-1, app.getShareDataInt("usertype", -1));
        assertTrue(main.isFinishing() && center.isFinishing());
        assertTrue(texts(follow(LoginActivity.class)).contains("注册账号"));

        signIn("13800000002");
        PersonalCenterActivity other = loaded(open(PersonalCenterActivity.class), "林薇");
        assertEquals(R.mipmap.my_fragment_gril, icon(other, R.id.per_cente_iv_user_sex));
        assertEquals("这个用户还没有留下个性签名", text(other, R.id.per_center_intro));
        assertEquals("Lin Wei", text(other, R.id.tet_bind_weixin_name));
        assertTrue(other.findViewById(R.id.img_bnid_weixin).isSelected());
    }

    @Test
    public void weChatOnlyAccountBindsAPhoneWithTheSmsCode() {
        JsonObject user = signIn(""); // 1006, the one account without a phone
        PersonalCenterActivity center = loaded(open(PersonalCenterActivity.class), "阿青");
        // This account has age 0 and no sex icon, and its phone marker is unselected.
        assertEquals("0", text(center, R.id.per_cente_tv_user_age));
        assertEquals(0, icon(center, R.id.per_cente_iv_user_sex));
        assertFalse(center.findViewById(R.id.img_bnid_phone).isSelected());
        click(center, R.id.activity_set_rel_personl_bind_phone);
        BindPhoneActivity bind = follow(BindPhoneActivity.class);

        // An empty phone is refused locally before any code is requested.
        click(bind, R.id.bind_phone_btn_submit);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_phone_edt_phone, "13800000002");
        click(bind, R.id.bind_phone_btn_code);
        waitForToast("验证码已发送");
        type(bind, R.id.bind_phone_edt_code, BackendServer.smsCode("13800000002"));
        click(bind, R.id.bind_phone_btn_submit);
        // A phone already owned by another account is refused after the code check, and the screen
        // stays open for another number.
        waitForToast("该手机号已被其他账号绑定");
        assertFalse(bind.isFinishing());

        type(bind, R.id.bind_phone_edt_phone, "13900000066");
        click(bind, R.id.bind_phone_btn_code);
        // Waiting until the backend holds a code avoids reading null before the send request has
        // arrived.
        waitFor("code", () -> BackendServer.smsCode("13900000066") != null);
        type(bind, R.id.bind_phone_edt_code, BackendServer.smsCode("13900000066"));
        click(bind, R.id.bind_phone_btn_submit);
        waitForToast("手机号绑定成功");
        assertTrue(bind.isFinishing());
        // user is the record signIn returned, so the new phone shows on it directly.
        assertEquals("13900000066", user.get("phone").getAsString());
    }

    @Test
    public void weChatAndQqAreBoundThroughTheSignInStandIn() {
        signIn("13800000001");
        final PersonalCenterActivity center = loaded(open(PersonalCenterActivity.class), "星海动漫");
        // The default WeChat account belongs to 1002.
        click(center, R.id.rel_bind_weixin);
        waitForToast("该账号已绑定其他用户");

        Map<String, String> weixin = new HashMap<>();
        weixin.put("uid", "oWxHaiForXinghai01");
        weixin.put("name", "海哥");
        weixin.put("iconurl", "http://sapi.ticketapp.example/uploads/avatar-wx.png");
        // setAccount makes the WeChat sign-in return this uid, name and icon; the uid is stored as
        // weixin_unionid and the name becomes the bound label.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, weixin);
        click(center, R.id.rel_bind_weixin);
        waitFor("WeChat bound", () -> text(center, R.id.tet_bind_weixin_name).equals("海哥"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(center.findViewById(R.id.img_bnid_weixin).isSelected());
        assertEquals("oWxHaiForXinghai01", user("13800000001").get("weixin_unionid").getAsString());

        // QQ's uid is not its unionid: that comes from the lookup at graph.qq.com with the token.
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "QQ_UID_NOT_UNION");
        qq.put("openid", "9F3B62E1C0D44A7B8E15D2C6A0F7B391");
        qq.put("name", "Zhou Min");
        qq.put("iconurl", "http://sapi.ticketapp.example/uploads/avatar-qq.png");
        // A token that QQ's lookup refuses binds nothing.
        qq.put("accessToken", "EXPIRED");
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, qq);
        click(center, R.id.rel_bind_qq);
        waitForToast("授权失败");
        // The refused lookup leaves qq_unionid an empty string on the server.
        assertEquals("", user("13800000001").get("qq_unionid").getAsString());
        // With an accepted token the lookup supplies the unionid, which is stored instead of the
        // uid.
        qq.put("accessToken", "A736BB1ACBFDC7AAB443E3DC3F596EB0");
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, qq);
        click(center, R.id.rel_bind_qq);
        waitFor("QQ bound", () -> text(center, R.id.tet_bind_qq_name).equals("Zhou Min"));
        assertTrue(center.findViewById(R.id.img_bnid_qq).isSelected());
        assertEquals("UID_5E2A90C4D7B31F68", user("13800000001").get("qq_unionid").getAsString());
    }

    @Test
    public void cacheContactPrivacyAndVersion() throws IOException {
        signIn("13800000001");
        PersonalCenterActivity center = open(PersonalCenterActivity.class);
        assertEquals("当前版本:1.0", text(center, R.id.per_cente_tet_version));

        // A 4096-byte file under the cache's pictures folder gives the clear action something to
        // delete.
        File cached = new File(app.getCacheDir(), "pictures/p.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        click(center, R.id.per_cente_lin_remove);
        FeatureConfirmDialog confirm = (FeatureConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // confirm is the dialog's public confirm view; after clearing, the file is gone but the
        // cache directory itself remains.
        confirm.confirm.performClick();
        waitForToast("清理完成");
        assertFalse(cached.exists());
        assertTrue(app.getCacheDir().isDirectory());

        click(center, R.id.per_cente_lin_contact);
        assertTrue(texts(follow(ContactusActivity.class)).contains("联系我们"));

        click(center, R.id.per_cente_lin_agree);
        ApplyWebActivity web = follow(ApplyWebActivity.class);
        assertTrue(texts(web).contains("隐私协议"));
        // The privacy page loads in ApplyWebActivity's WebView with type=2 in the query; the
        // shadow records the last loaded URL.
        assertEquals("http://api.app-host.example/wap/index/privacy?type=2",
                shadowOf((WebView) web.findViewById(R.id.apply_web_webview)).getLastLoadedUrl());

        click(center, R.id.per_cente_lin_version);
        VersionDialog version = (VersionDialog) ShadowDialog.getLatestDialog();
        // dialogs() gives the texts of showing dialogs; when the version is current the dialog
        // says so, and its cancel view closes it.
        assertTrue(dialogs().contains("当前已是最新版本"));
        version.cancel.performClick();
        assertFalse(version.isShowing());
    }
}
