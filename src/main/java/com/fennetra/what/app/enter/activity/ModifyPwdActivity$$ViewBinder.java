/*
 * Wires ModifyPwdActivity's view fields and click handling to a layout. bind hands the target, a
 * Finder and the view source to InnerUnbinder. Its constructor looks up seven required views by
 * id, casts each to its field type and stores it on the activity. The verification-code button and
 * the submit button both forward clicks to the activity's onViewClicked, which tells them apart by
 * view id. unbind reverses all of this and may run only once per binder.
 */
package com.fennetra.what.app.enter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and the two clickable views so unbind can detach their listeners. A
     * non-null target is what marks the binding as live.
     */
    protected static class InnerUnbinder<T extends ModifyPwdActivity> implements Unbinder {
        protected T target;

        private View view2131558578;

        private View view2131558581;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.forgetPwdCommonbar = finder.findRequiredViewAsType(source, R.id.forget_pwd_commonbar, "field 'forgetPwdCommonbar'", CommonActionBar.class);
            target.forgetPwdPhone = finder.findRequiredViewAsType(source, R.id.forget_pwd_phone, "field 'forgetPwdPhone'", EditText.class);
            target.forgetPwdVerification = finder.findRequiredViewAsType(source, R.id.forget_pwd_verification, "field 'forgetPwdVerification'", EditText.class);
            // findRequiredView fails when the id is absent, and the quoted text names the field
            // and the method in that error. The plain View is kept in a field so its listener can
            // be cleared later.
            View view = finder.findRequiredView(source, R.id.forget_pwd_btn_verification, "field 'forgetPwdBtnVerification' and method 'onViewClicked'");
            target.forgetPwdBtnVerification = (Button) finder.castView(view, R.id.forget_pwd_btn_verification, "field 'forgetPwdBtnVerification'");
            view2131558578 = view;
            // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a
            // double tap does not fire onViewClicked twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.forgetPwdNewPwd = finder.findRequiredViewAsType(source, R.id.forget_pwd_new_pwd, "field 'forgetPwdNewPwd'", EditText.class);
            target.forgetPwdRepeatPwd = finder.findRequiredViewAsType(source, R.id.forget_pwd_repeat_pwd, "field 'forgetPwdRepeatPwd'", EditText.class);
            view = finder.findRequiredView(source, R.id.forget_pwd_submit, "field 'forgetPwdSubmit' and method 'onViewClicked'");
            target.forgetPwdSubmit = (Button) finder.castView(view, R.id.forget_pwd_submit, "field 'forgetPwdSubmit'");
            view2131558581 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of touching
            // views that were released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.forgetPwdCommonbar = null;
            target.forgetPwdPhone = null;
            target.forgetPwdVerification = null;
            target.forgetPwdBtnVerification = null;
            target.forgetPwdNewPwd = null;
            target.forgetPwdRepeatPwd = null;
            target.forgetPwdSubmit = null;

            // The anonymous listeners capture target, so they are removed from the stored views to
            // stop the view tree from keeping the activity reachable.
            view2131558578.setOnClickListener(null);
            view2131558578 = null;
            view2131558581.setOnClickListener(null);
            view2131558581 = null;

            this.target = null;
        }
    }

}
