/*
 * Generated binder that fills the six view fields of WithdrawalsDetailsActivity and later clears
 * them. bind hands the target, finder and source to InnerUnbinder. Its constructor looks up each
 * view by id and assigns it, so the fields are set once bind returns. unbind nulls them again, and
 * it can run only once per binding.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class WithdrawalsDetailsActivity$$ViewBinder<T extends WithdrawalsDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity so that unbind can reach its fields. A null target marks a binding
   * that has already been released.
   */
  protected static class InnerUnbinder<T extends WithdrawalsDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails rather than returning null when the id is missing or the view
      // has another type. The quoted field name labels that failure.
      target.withdrawDetailsCommonbar = finder.findRequiredViewAsType(source, R.id.withdraw_details_commonbar, "field 'withdrawDetailsCommonbar'", CommonActionBar.class);
      target.withDetailsTetTixianMoney = finder.findRequiredViewAsType(source, R.id.with_details_tet_tixian_money, "field 'withDetailsTetTixianMoney'", TextView.class);
      target.withDetailsTetRealyMoney = finder.findRequiredViewAsType(source, R.id.with_details_tet_realy_money, "field 'withDetailsTetRealyMoney'", TextView.class);
      target.withDetailsTetTixianType = finder.findRequiredViewAsType(source, R.id.with_details_tet_tixian_type, "field 'withDetailsTetTixianType'", TextView.class);
      target.withDetailsTetUserName = finder.findRequiredViewAsType(source, R.id.with_details_tet_user_name, "field 'withDetailsTetUserName'", TextView.class);
      target.withDetailsTetOrderNum = finder.findRequiredViewAsType(source, R.id.with_details_tet_order_num, "field 'withDetailsTetOrderNum'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call reaches this check with target already null, so it throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.withdrawDetailsCommonbar = null;
      target.withDetailsTetTixianMoney = null;
      target.withDetailsTetRealyMoney = null;
      target.withDetailsTetTixianType = null;
      target.withDetailsTetUserName = null;
      target.withDetailsTetOrderNum = null;

      // Dropping the reference lets the activity be collected, and it arms the check above for any
      // repeated call.
      this.target = null;
    }
  }
}
