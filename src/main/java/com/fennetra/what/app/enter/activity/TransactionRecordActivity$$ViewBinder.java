/*
 * Links a TransactionRecordActivity's back image, segment control, pull-to-refresh list and
 * empty-state layout to views found by id, and clears them again. bind builds an InnerUnbinder
 * whose constructor does the four required lookups with the expected class of each. The unbinder
 * keeps the target so that unbind can null the same four fields once.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fennetra.what.app.enter.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

public class TransactionRecordActivity$$ViewBinder<T extends TransactionRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransactionRecordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is checked against the given class, and the quoted string names the field in
      // any lookup error.
      target.activityTransactionRecordImgBack = finder.findRequiredViewAsType(source, R.id.activity_transaction_record_img_back, "field 'activityTransactionRecordImgBack'", ImageView.class);
      target.segmentControl = finder.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentControl'", SegmentControl.class);
      target.pullRefreshTransactionRecordList = finder.findRequiredViewAsType(source, R.id.pull_refresh_transaction_record_list, "field 'pullRefreshTransactionRecordList'", PullToRefreshListView.class);
      target.llNoPublish = finder.findRequiredViewAsType(source, R.id.ll_no_publish, "field 'llNoPublish'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end, a repeated unbind reaches this exception instead of
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.activityTransactionRecordImgBack = null;
      target.segmentControl = null;
      target.pullRefreshTransactionRecordList = null;
      target.llNoPublish = null;

      this.target = null;
    }
  }
}
