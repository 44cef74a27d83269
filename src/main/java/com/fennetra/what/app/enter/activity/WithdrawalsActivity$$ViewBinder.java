/*
 * Connects the withdrawal screen's view fields to the views in its layout, and later clears them.
 * bind only creates an InnerUnbinder. Its constructor looks up each view id in source through the
 * Finder and stores the result in the matching field of the target. unbind sets those same fields,
 * and the stored target, back to null. The lookups run at bind time, so the views must already
 * exist in source. The activity meets this by calling ButterKnife.bind right after setContentView.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.ClearEditText;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * 描述：提现
 **/

public class WithdrawalsActivity$$ViewBinder<T extends com.fennetra.what.app.enter.activity.WithdrawalsActivity>
        implements ViewBinder<T> {
    /**
     * The constructor of the returned InnerUnbinder does all the work. The caller must keep the
     * returned Unbinder to release the views later.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new com.fennetra.what.app.enter.activity.WithdrawalsActivity$$ViewBinder.InnerUnbinder<>(target, finder,
                source);
    }

    /**
     * Holds the target between bind and unbind. The null check on this reference is the only thing
     * that detects a second unbind.
     */
    protected static class InnerUnbinder<T extends com.fennetra.what.app.enter.activity.WithdrawalsActivity>
            implements Unbinder {
        /**
         * This is null after unbind, and unbind reads it as the marker that the bindings are
         * already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with an exception if the id is missing from source or the
            // view is not of the given class. It never leaves the field null. The quoted field
            // name is used only in that failure's message.
            target.forgetPwdCommonbar = finder.findRequiredViewAsType(source, R.id.forget_pwd_commonbar,
                    "field 'forgetPwdCommonbar'", CommonActionBar.class);
            target.choiceTypeIvWeixinCheck = finder.findRequiredViewAsType(source, R.id.choice_type_iv_weixin_check,
                    "field 'choiceTypeIvWeixinCheck'", ImageView.class);
            target.tetWeixinZh = finder.findRequiredViewAsType(source, R.id.tet_weixin_zh, "field 'tetWeixinZh'",
                    TextView.class);
            target.linBdWeixin = finder.findRequiredViewAsType(source, R.id.lin_bd_weixin, "field 'linBdWeixin'",
                    LinearLayout.class);
            target.addMoneyRlWeixinChecked = finder.findRequiredViewAsType(source, R.id.add_money_rl_weixin_checked,
                    "field 'addMoneyRlWeixinChecked'", RelativeLayout.class);
            target.choicePayTypeIvAlipayCheck = finder.findRequiredViewAsType(source,
                    R.id.choice_pay_type_iv_alipay_check, "field 'choicePayTypeIvAlipayCheck'", ImageView.class);
            target.tetZhifubaoZh = finder.findRequiredViewAsType(source, R.id.tet_zhifubao_zh, "field 'tetZhifubaoZh'",
                    TextView.class);
            target.linBdZhifubao = finder.findRequiredViewAsType(source, R.id.lin_bd_zhifubao, "field 'linBdZhifubao'",
                    LinearLayout.class);
            // This field pairs with the mixed-case id add_money_rl_WeChat_checked, which is
            // separate from the weixin RelativeLayout id above. Keep the pairing exactly as in the
            // activity's annotations.
            target.addMoneyRlWeChatChecked = finder.findRequiredViewAsType(source, R.id.add_money_rl_WeChat_checked,
                    "field 'addMoneyRlWeChatChecked'", RelativeLayout.class);
            target.choicePayTypeIvYinhangCheck = finder.findRequiredViewAsType(source,
                    R.id.choice_pay_type_iv_yinhang_check, "field 'choicePayTypeIvYinhangCheck'", ImageView.class);
            target.tetYinhangZh = finder.findRequiredViewAsType(source, R.id.tet_yinhang_zh, "field 'tetYinhangZh'",
                    TextView.class);
            target.linBdYinhang = finder.findRequiredViewAsType(source, R.id.lin_bd_yinhang, "field 'linBdYinhang'",
                    LinearLayout.class);
            target.addMoneyRlYinhangChecked = finder.findRequiredViewAsType(source, R.id.add_money_rl_yinhang_checked,
                    "field 'addMoneyRlYinhangChecked'", RelativeLayout.class);
            target.tixianEdtSerch = finder.findRequiredViewAsType(source, R.id.tixian_edt_serch,
                    "field 'tixianEdtSerch'", ClearEditText.class);
            target.tetYue = finder.findRequiredViewAsType(source, R.id.tet_yue, "field 'tetYue'", TextView.class);
            target.tetAllTixian = finder.findRequiredViewAsType(source, R.id.tet_all_tixian, "field 'tetAllTixian'",
                    TextView.class);
            target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
            target.tixianImgErweima = finder.findRequiredViewAsType(source, R.id.tixian_img_erweima,
                    "field 'tixianImgErweima'", ImageView.class);
            target.tixianTetContent = finder.findRequiredViewAsType(source, R.id.tixian_tet_content,
                    "field 'tixianTetContent'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws here instead of silently clearing fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // This must clear exactly the fields the constructor assigned. A field added there but
            // not here keeps its view referenced from the activity after unbind.
            target.forgetPwdCommonbar = null;
            target.choiceTypeIvWeixinCheck = null;
            target.tetWeixinZh = null;
            target.linBdWeixin = null;
            target.addMoneyRlWeixinChecked = null;
            target.choicePayTypeIvAlipayCheck = null;
            target.tetZhifubaoZh = null;
            target.linBdZhifubao = null;
            target.addMoneyRlWeChatChecked = null;
            target.choicePayTypeIvYinhangCheck = null;
            target.tetYinhangZh = null;
            target.linBdYinhang = null;
            target.addMoneyRlYinhangChecked = null;
            target.tixianEdtSerch = null;
            target.tetYue = null;
            target.tetAllTixian = null;
            target.btnNext = null;
            target.tixianImgErweima = null;
            target.tixianTetContent = null;

            // Dropping the target marks the bindings as cleared, so the next unbind call throws.
            this.target = null;
        }
    }
}
