/*
 * Butter Knife binding for RechargeActivity. bind() creates an InnerUnbinder whose constructor
 * looks up seven views in source by resource ID and stores each one in the matching
 * package-visible field of the activity. unbind() clears those same fields and drops its reference
 * to the activity, so the activity holds the views only between bind and unbind.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.ClearEditText;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing view, or one of another type, makes Butter Knife throw,
      // and the quoted field description names the field in that error.
      target.rechCommonbar = finder.findRequiredViewAsType(source, R.id.rech_commonbar, "field 'rechCommonbar'", CommonActionBar.class);
      target.rechChoicePayTypeIvWeixinCheck = finder.findRequiredViewAsType(source, R.id.rech_choice_pay_type_iv_weixin_check, "field 'rechChoicePayTypeIvWeixinCheck'", ImageView.class);
      target.rechRlWeixinChecked = finder.findRequiredViewAsType(source, R.id.rech_rl_weixin_checked, "field 'rechRlWeixinChecked'", RelativeLayout.class);
      target.rechChoicePayTypeIvAlipayCheck = finder.findRequiredViewAsType(source, R.id.rech_choice_pay_type_iv_alipay_check, "field 'rechChoicePayTypeIvAlipayCheck'", ImageView.class);
      target.rechRlWeChatChecked = finder.findRequiredViewAsType(source, R.id.rech_rl_WeChat_checked, "field 'rechRlWeChatChecked'", RelativeLayout.class);
      target.rechEdtSerch = finder.findRequiredViewAsType(source, R.id.rech_edt_serch, "field 'rechEdtSerch'", ClearEditText.class);
      target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind() finds target already null and throws instead of clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rechCommonbar = null;
      target.rechChoicePayTypeIvWeixinCheck = null;
      target.rechRlWeixinChecked = null;
      target.rechChoicePayTypeIvAlipayCheck = null;
      target.rechRlWeChatChecked = null;
      target.rechEdtSerch = null;
      target.btnNext = null;

      // Nulling target marks this unbinder as used.
      this.target = null;
    }
  }
}
