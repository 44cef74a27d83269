/*
 * Connects BindYinHangActivity's annotated fields to views in its layout. bind creates an
 * InnerUnbinder whose constructor looks each view up by id and assigns it to the target, and
 * unbind later sets those same fields to null. Both lists must match the activity's @BindView
 * fields, with one lookup and one clearing per field.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class BindYinHangActivity$$ViewBinder<T extends BindYinHangActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends BindYinHangActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup fails at once if the id is absent from source or the view is not of the
            // given class. The quoted field name is used in that error message.
            target.bindYinhangCommonbar = finder.findRequiredViewAsType(source, R.id.bind_yinhang_commonbar, "field 'bindYinhangCommonbar'", CommonActionBar.class);
            target.binEdtName = finder.findRequiredViewAsType(source, R.id.bin_edt_name, "field 'binEdtName'", EditText.class);
            target.binEdtPhone = finder.findRequiredViewAsType(source, R.id.bin_edt_phone, "field 'binEdtPhone'", EditText.class);
            target.binEdtYinhangNum = finder.findRequiredViewAsType(source, R.id.bin_edt_yinhang_num, "field 'binEdtYinhangNum'", EditText.class);
            target.binEdtYinhangName = finder.findRequiredViewAsType(source, R.id.bin_edt_yinhang_name, "field 'binEdtYinhangName'", EditText.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.bindYinhangCommonbar = null;
            target.binEdtName = null;
            target.binEdtPhone = null;
            target.binEdtYinhangNum = null;
            target.binEdtYinhangName = null;

            this.target = null;
        }
    }
}
