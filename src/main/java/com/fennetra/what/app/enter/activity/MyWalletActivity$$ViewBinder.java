/*
 * Binds MyWalletActivity's eight view fields to a layout. bind passes the target, a Finder and the
 * view source to InnerUnbinder, whose constructor looks up each required id, checks it against the
 * field's widget type and assigns it. No click handling is set here; the activity attaches its own
 * listeners after binding. unbind nulls every field and the target, and it throws if called a
 * second time.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder {
        protected T target;


        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup fails with the quoted field name if the id is missing or the view has
            // another type. A layout change therefore surfaces at bind time rather than as a later
            // null field.
            target.mActionbarLeft = finder.findRequiredViewAsType(source, R.id.iv_common_actionbar_left, "field 'mActionbarLeft'", ImageView.class);
            target.mActionbarCenter = finder.findRequiredViewAsType(source, R.id.tv_common_actionbar_center, "field 'mActionbarCenter'", TextView.class);
            target.mActionbarRight = finder.findRequiredViewAsType(source, R.id.tv_common_actionbar_right, "field 'mActionbarRight'", TextView.class);
            target.mTetToal = finder.findRequiredViewAsType(source, R.id.activity_tet_toal, "field 'mTetToal'", TextView.class);
            target.mWalletRelJifen = finder.findRequiredViewAsType(source, R.id.activity_wallet_rel_jifen, "field 'mWalletRelJifen'", RelativeLayout.class);
            target.mWalletRelJiaoyi = finder.findRequiredViewAsType(source, R.id.activity_wallet_rel_jiaoyi, "field 'mWalletRelJiaoyi'", RelativeLayout.class);
            target.mWalletZhifu = finder.findRequiredViewAsType(source, R.id.activity_wallet_zhifu, "field 'mWalletZhifu'", TextView.class);
            target.mWalletRelZhifu = finder.findRequiredViewAsType(source, R.id.activity_wallet_rel_zhifu, "field 'mWalletRelZhifu'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag: null here means the bindings were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mActionbarLeft = null;
            target.mActionbarCenter = null;
            target.mActionbarRight = null;
            target.mTetToal = null;
            target.mWalletRelJifen = null;
            target.mWalletRelJiaoyi = null;
            target.mWalletZhifu = null;
            target.mWalletRelZhifu = null;

            this.target = null;
        }
    }

}
