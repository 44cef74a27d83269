/*
 * Connects BindZhiFuBaoActivity's annotated fields to views in its layout. bind creates an
 * InnerUnbinder that looks up and assigns each view, and unbind sets the same fields to null
 * again. The two lists must match the activity's @BindView fields.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class BindZhiFuBaoActivity$$ViewBinder<T extends BindZhiFuBaoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends BindZhiFuBaoActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // These direct assignments work because the target fields are package-private and this
            // class is in the same package. A missing id or a wrong view class throws right away.
            target.bindWeixnCommonbar = finder.findRequiredViewAsType(source, R.id.bind_weixn_commonbar, "field 'bindWeixnCommonbar'", CommonActionBar.class);
            target.binEdtName = finder.findRequiredViewAsType(source, R.id.bin_edt_name, "field 'binEdtName'", EditText.class);
            target.binEdtPhone = finder.findRequiredViewAsType(source, R.id.bin_edt_phone, "field 'binEdtPhone'", EditText.class);
            target.binEdtZhifubao = finder.findRequiredViewAsType(source, R.id.bin_edt_zhifubao, "field 'binEdtZhifubao'", EditText.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.bindWeixnCommonbar = null;
            target.binEdtName = null;
            target.binEdtPhone = null;
            target.binEdtZhifubao = null;

            this.target = null;
        }
    }
}
