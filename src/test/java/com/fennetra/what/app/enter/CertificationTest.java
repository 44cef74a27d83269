/*
 * Drives the sponsor certification form through Robolectric against the backend, using the
 * AppTestCase helpers to sign in, open screens, click, type and wait. One test loads a saved
 * certification into the form and refuses a submit once the intro is cleared. One walks a new
 * account through the form: every required field is filled in the order the form complains about
 * them, then the form is accepted and the stored record and account type change. One shows that an
 * account without a phone is sent to bind one and that nothing is stored. FIELDS and VALUES are
 * parallel arrays: the required text fields in checking order, and the text each one gets.
 */
package com.fennetra.what.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennetra.what.app.enter.activity.BindPhoneActivity;
import com.fennetra.what.app.enter.activity.CheckStatusActivity;
import com.fennetra.what.app.enter.activity.CompanyTranslationActivity;
import com.fennetra.what.app.enter.activity.PersonalCenterActivity;
import com.fennetra.what.app.enter.activity.SponsorCertificationActivity;
import com.fennetra.what.app.enter.activity.WelcomeActivity;
import com.fennetra.what.app.enter.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CertificationTest extends AppTestCase {
    /**
     * Index i of FIELDS pairs with VALUES[i]. The new-sponsor test relies on this order matching
     * the order in which the form reports missing fields, one toast per submit.
     */
    private static final int[] FIELDS = {R.id.activity_sponsor_certifitca_edt_brand, R.id.activity_sponsor_certifitca_edt_cpname,
            R.id.activity_sponsor_certifitca_edt_name, R.id.activity_sponsor_certifitca_edt_phone, R.id.activity_sponsor_certifitca_edt_qqnum};
    private static final String[] VALUES = {"樱桃漫社", "樱桃文化有限公司", "李青", "0371-66668888", "123456789"};

    /**
     * The action bar's right button submits on this form, and editIntro clicks the same id to save
     * in the intro editor.
     */
    private static void submit(Activity screen) {
        click(screen, R.id.image_common_actionbar_right);
    }

    /** Edits the intro in its own screen and hands the result back as the system would. */
    private void editIntro(SponsorCertificationActivity s, String intro) {
        // Tapping the intro row starts the editor, and waitForStart returns its intent so the same
        // request can be answered below.
        click(s, R.id.activity_sponsor_certifitca_rel_content);
        Intent request = waitForStart(CompanyTranslationActivity.class);
        CompanyTranslationActivity company = open(CompanyTranslationActivity.class, request);
        // The editor opens holding the intro the form currently shows.
        assertEquals(text(s, R.id.activity_sponsor_certifitca_tet_content), text(company, R.id.activity_company_edt_content));
        type(company, R.id.activity_company_edt_content, intro);
        click(company, R.id.image_common_actionbar_right);
        // The editor's result code and intent are delivered to the form by hand with the original
        // request intent, so the form treats it as the answer to its own request; without this the
        // form's intro would not change.
        shadowOf(s).receiveResult(request, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
        assertEquals(intro, text(s, R.id.activity_sponsor_certifitca_tet_content));
    }

    @Test
    public void savedCertificationFillsTheFormAndAClearedIntroIsRefused() {
        signIn("13800000001");
        PersonalCenterActivity center = open(PersonalCenterActivity.class);
        click(center, R.id.per_cente_lin_info);
        final SponsorCertificationActivity s = follow(SponsorCertificationActivity.class);
        // The saved record arrives asynchronously, so the test waits until the region line shows
        // the saved region before it reads the other fields.
        waitFor("record", () -> text(s, R.id.part_province).equals("河南省-郑州市-金水区"));
        assertEquals("星海动漫", text(s, FIELDS[0]));
        assertEquals("星海文化传播有限公司", text(s, FIELDS[1]));
        assertEquals("陈星海", text(s, FIELDS[2]));
        assertEquals("0371-55550001", text(s, FIELDS[3]));
        assertEquals("800100200", text(s, FIELDS[4]));
        assertEquals("contact@xinghai.example", text(s, R.id.activity_sponsor_certifitca_edt_email));
        assertEquals("xinghaicomic", text(s, R.id.activity_sponsor_certifitca_edt_gznum));
        assertEquals("专注中原地区动漫展会", text(s, R.id.activity_sponsor_certifitca_tet_content));
        // Clearing the intro leaves every other field filled, so the submit below can fail only on
        // the intro.
        editIntro(s, "");
        submit(s);
        waitForToast("公司简介不能为空");
    }

    @Test
    public void newSponsorFillsEveryRequiredFieldAndWaitsForReview() {
        // With consent stored and the permissions granted, the welcome screen stops on neither the
        // privacy dialog nor a permission request and goes on to the form for this account.
        app.setShareData("ikey_agree_what", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        signIn("13800000005");
        open(WelcomeActivity.class);
        SponsorCertificationActivity s = follow(SponsorCertificationActivity.class);
        String[] messages = {"公司品牌不能为空", "公司名字不能为空", "公司法人名字不能为空", "公司电话不能为空", "公司QQ不能为空"};
        // Each round submits with field i still empty, expects that field's toast, then fills it.
        // After the five rounds all five text fields are set and the check moves on to the intro.
        for (int i = 0; i < FIELDS.length; i++) {
            submit(s);
            waitForToast(messages[i]);
            type(s, FIELDS[i], VALUES[i]);
        }
        submit(s);
        waitForToast("公司简介不能为空");
        editIntro(s, "郑州高校动漫社团联合会");
        submit(s);
        waitForToast("公司地址不能为空");
        // The region picker opens as a popup window holding three wheels.
        click(s, R.id.part_rel_select_city);
        View address = shadowOf(app).getLatestPopupWindow().getContentView();
        // res/raw/regions in code order: 湖北 is the 17th province, 武汉 its first city, 洪山区 its 7th district.
        ((WheelView) address.findViewById(R.id.change_address_province)).setCurrentItem(16);
        ((WheelView) address.findViewById(R.id.change_address_city)).setCurrentItem(0);
        ((WheelView) address.findViewById(R.id.change_address_area)).setCurrentItem(6);
        // Confirming writes the picked names into the form and dismisses the popup.
        address.findViewById(R.id.change_address_sure).performClick();
        assertEquals("湖北-武汉-洪山区", text(s, R.id.part_province));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        final ImageView logo = (ImageView) s.findViewById(R.id.sponsor_job_img_photo);
        // Kept so the test can tell when the picked image replaces the placeholder.
        final Drawable placeholder = logo.getDrawable();
        click(s, R.id.sponsor_job_img_photo);
        // The chooser is the latest dialog; the first child of its content holds the options, and
        // the first option is clicked.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
        // The image loads asynchronously, so the test waits until the drawable object is no longer
        // the placeholder.
        waitFor("photo", () -> logo.getDrawable() != placeholder);
        submit(s);
        // A successful submit moves on to the status screen.
        CheckStatusActivity check = follow(CheckStatusActivity.class);
        assertEquals("审核中", text(check, R.id.check_status_tet_status));
        JsonObject cert = user("13800000005").getAsJsonObject("cert");
        assertEquals("樱桃漫社", cert.get("brand").getAsString());
        assertEquals("郑州高校动漫社团联合会", cert.get("introduce").getAsString());
        // The stored record keeps province, city and district in separate fields, with longer
        // names than the short form the picker wrote into the form.
        assertEquals("湖北省 武汉市 洪山区", cert.get("sheng").getAsString() + " " + cert.get("shi").getAsString() + " " + cert.get("xian").getAsString());
        // The uploaded logo's URL ends in a generated part, so only its prefix is compared.
        assertTrue(cert.get("logo").getAsString().startsWith("http://sapi.ticketapp.example/uploads/logo-1005-"));
        // After the submit the account's type is 2.
        assertEquals(2, user("13800000005").get("type").getAsInt());
    }

    @Test
    public void accountWithoutPhoneIsSentToBindOne() {
        // An empty phone signs in an account that has no bound phone.
        signIn("");
        Intent intent = new Intent(app, SponsorCertificationActivity.class).putExtra("type", "1");
        SponsorCertificationActivity s = open(SponsorCertificationActivity.class, intent);
        for (int i = 0; i < FIELDS.length; i++) {
            type(s, FIELDS[i], VALUES[i]);
        }
        // The intro and the region are typed straight into their views instead of going through
        // the editor and the picker, because only the phone check is exercised here.
        type(s, R.id.activity_sponsor_certifitca_tet_content, "郑州高校动漫社团联合会");
        type(s, R.id.part_province, "河南-郑州-金水区");
        submit(s);
        waitForStart(BindPhoneActivity.class);
        waitForToast("请先绑定手机号");
        // The form closes itself and the account is left without a cert.
        assertTrue(s.isFinishing());
        assertFalse(user("").has("cert"));
    }
}
