/*
 * Binds the seven views of the pay password screen into WalletPayPasswordActivity's fields and
 * later releases them. These are the action bar, the phone, code, new and repeat password fields,
 * and the two buttons. bind returns an InnerUnbinder whose constructor does every lookup at once,
 * so the fields are usable as soon as bind returns. unbind sets each of them back to null.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class WalletPayPasswordActivity$$ViewBinder<T extends WalletPayPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The stored target is the only state. Setting it to null in unbind makes a repeated unbind
   * fail.
   */
  protected static class InnerUnbinder<T extends WalletPayPasswordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is missing from source or its view is not of the requested
      // class, so the layout and these fields must stay in step.
      target.mPwdCommonbar = finder.findRequiredViewAsType(source, R.id.forget_pwd_commonbar, "field 'mPwdCommonbar'", CommonActionBar.class);
      target.mPwdPhone = finder.findRequiredViewAsType(source, R.id.forget_pwd_phone, "field 'mPwdPhone'", EditText.class);
      target.mPwdVerification = finder.findRequiredViewAsType(source, R.id.forget_pwd_verification, "field 'mPwdVerification'", EditText.class);
      target.mPwdBtnVerification = finder.findRequiredViewAsType(source, R.id.forget_pwd_btn_verification, "field 'mPwdBtnVerification'", Button.class);
      target.mPwdNewPwd = finder.findRequiredViewAsType(source, R.id.forget_pwd_new_pwd, "field 'mPwdNewPwd'", EditText.class);
      target.mPwdRepeatPwd = finder.findRequiredViewAsType(source, R.id.forget_pwd_repeat_pwd, "field 'mPwdRepeatPwd'", EditText.class);
      target.mPwdSubmit = finder.findRequiredViewAsType(source, R.id.forget_pwd_submit, "field 'mPwdSubmit'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPwdCommonbar = null;
      target.mPwdPhone = null;
      target.mPwdVerification = null;
      target.mPwdBtnVerification = null;
      target.mPwdNewPwd = null;
      target.mPwdRepeatPwd = null;
      target.mPwdSubmit = null;

      // Clearing the reference releases the activity and arms the check above.
      this.target = null;
    }
  }
}
