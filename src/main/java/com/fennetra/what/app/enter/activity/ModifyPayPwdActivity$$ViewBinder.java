/*
 * Binds ModifyPayPwdActivity's action bar, three password fields and submit button to views found
 * by id in the source. It attaches no click listeners, because the activity sets its own in
 * onCreate. unbind nulls the five fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class ModifyPayPwdActivity$$ViewBinder<T extends ModifyPayPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ModifyPayPwdActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup raises an error naming the quoted field when the id is absent or the view has
      // another type, so the layout must contain all five views.
      target.forgetPwdCommonbar = finder.findRequiredViewAsType(source, R.id.forget_pwd_commonbar, "field 'forgetPwdCommonbar'", CommonActionBar.class);
      target.forgetPwdOldPwd = finder.findRequiredViewAsType(source, R.id.forget_pwd_old_pwd, "field 'forgetPwdOldPwd'", EditText.class);
      target.walletPwdNewPwd = finder.findRequiredViewAsType(source, R.id.wallet_pwd_new_pwd, "field 'walletPwdNewPwd'", EditText.class);
      target.walletPwdRepeatPwd = finder.findRequiredViewAsType(source, R.id.wallet_pwd_repeat_pwd, "field 'walletPwdRepeatPwd'", EditText.class);
      target.walletPwdSubmit = finder.findRequiredViewAsType(source, R.id.wallet_pwd_submit, "field 'walletPwdSubmit'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.forgetPwdCommonbar = null;
      target.forgetPwdOldPwd = null;
      target.walletPwdNewPwd = null;
      target.walletPwdRepeatPwd = null;
      target.walletPwdSubmit = null;

      // Clearing the target marks this unbinder as used up.
      this.target = null;
    }
  }
}
