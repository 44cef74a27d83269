/*
 * Binds the twelve view fields of OffLineTicketActivity to views found in a layout source, and
 * clears them again later. bind hands all the work to InnerUnbinder. Its constructor looks up each
 * view by resource id and assigns it straight to the activity's field. Its unbind method sets
 * those same fields back to null. The fields must be reachable from this package for the direct
 * assignment to compile.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.fennetra.what.app.enter.widge.NoScrollListview;

/**
 * bind returns only after every lookup in the constructor has finished, so a missing view fails
 * during binding rather than on first use.
 */
public class OffLineTicketActivity$$ViewBinder<T extends OffLineTicketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity only between binding and unbind, so the unbinder no longer refers to it
   * once bindings are cleared.
   */
  protected static class InnerUnbinder<T extends OffLineTicketActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. The quoted field name is what ButterKnife reports in its error
      // when the id is absent or the view is not of the given class.
      target.activityActionbar = finder.findRequiredViewAsType(source, R.id.activity_actionbar, "field 'activityActionbar'", CommonActionBar.class);
      target.activityLixianTicketImgPhoto = finder.findRequiredViewAsType(source, R.id.activity_lixian_ticket_img_photo, "field 'activityLixianTicketImgPhoto'", ImageView.class);
      target.activityLixianTicketTetTitle = finder.findRequiredViewAsType(source, R.id.activity_lixian_ticket_tet_title, "field 'activityLixianTicketTetTitle'", TextView.class);
      target.activityLixianTicketTetAddress = finder.findRequiredViewAsType(source, R.id.activity_lixian_ticket_tet_address, "field 'activityLixianTicketTetAddress'", TextView.class);
      target.activityLixianTicketTetTime = finder.findRequiredViewAsType(source, R.id.activity_lixian_ticket_tet_time, "field 'activityLixianTicketTetTime'", TextView.class);
      target.activityLixianTicketTetStaus = finder.findRequiredViewAsType(source, R.id.activity_lixian_ticket_tet_staus, "field 'activityLixianTicketTetStaus'", TextView.class);
      target.imgDownLoad = finder.findRequiredViewAsType(source, R.id.img_down_load, "field 'imgDownLoad'", ImageView.class);
      target.activityMzDownLoad = finder.findRequiredViewAsType(source, R.id.activity_mz_down_load, "field 'activityMzDownLoad'", LinearLayout.class);
      target.imgUpLoad = finder.findRequiredViewAsType(source, R.id.img_up_load, "field 'imgUpLoad'", ImageView.class);
      target.activityMzUpLoad = finder.findRequiredViewAsType(source, R.id.activity_mz_up_load, "field 'activityMzUpLoad'", LinearLayout.class);
      target.linSport = finder.findRequiredViewAsType(source, R.id.lin_sport, "field 'linSport'", LinearLayout.class);
      target.activityInspectTicketList = finder.findRequiredViewAsType(source, R.id.activity_inspect_ticket_list, "field 'activityInspectTicketList'", NoScrollListview.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind throws here, because the first call nulls target as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.activityActionbar = null;
      target.activityLixianTicketImgPhoto = null;
      target.activityLixianTicketTetTitle = null;
      target.activityLixianTicketTetAddress = null;
      target.activityLixianTicketTetTime = null;
      target.activityLixianTicketTetStaus = null;
      target.imgDownLoad = null;
      target.activityMzDownLoad = null;
      target.imgUpLoad = null;
      target.activityMzUpLoad = null;
      target.linSport = null;
      target.activityInspectTicketList = null;

      // Dropping the reference last is what the null check above relies on to detect bindings that
      // were already cleared.
      this.target = null;
    }
  }
}
