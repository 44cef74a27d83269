/*
 * Butter Knife binding for RechargeDetialsActivity. The InnerUnbinder constructor finds four
 * required views in source by ID and assigns them to the activity's fields, and it throws if any
 * view is absent or of another type. unbind() nulls the same four fields and its target, after
 * which another unbind() throws IllegalStateException.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class RechargeDetialsActivity$$ViewBinder<T extends RechargeDetialsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargeDetialsActivity> implements Unbinder {
    protected T target;

    /**
     * Source is the activity passed to ButterKnife.bind, so its content view must already be set.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rechDetailsCommonbar = finder.findRequiredViewAsType(source, R.id.rech_details_commonbar, "field 'rechDetailsCommonbar'", CommonActionBar.class);
      target.withDetailsTetChongzhiMoney = finder.findRequiredViewAsType(source, R.id.with_details_tet_chongzhi_money, "field 'withDetailsTetChongzhiMoney'", TextView.class);
      target.rechDetailsTetType = finder.findRequiredViewAsType(source, R.id.rech_details_tet_type, "field 'rechDetailsTetType'", TextView.class);
      target.rechDetailsTetTime = finder.findRequiredViewAsType(source, R.id.rech_details_tet_time, "field 'rechDetailsTetTime'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rechDetailsCommonbar = null;
      target.withDetailsTetChongzhiMoney = null;
      target.rechDetailsTetType = null;
      target.rechDetailsTetTime = null;

      // Clearing target is what makes a repeated unbind() fail the null check above.
      this.target = null;
    }
  }
}
