/*
 * Links the eight view fields of a TicketSearchActivity to views looked up by id in the given
 * source, and later clears them again. bind hands the work to an InnerUnbinder. Its constructor
 * does every lookup through findRequiredViewAsType, passing the view class and a field description
 * for each. The unbinder keeps the target so that unbind can null the same fields.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fennetra.what.app.enter.R;

public class TicketSearchActivity$$ViewBinder<T extends TicketSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The lookups run here, inside the constructor, so every field is set as soon as bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TicketSearchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each quoted "field '...'" string names the target field in the error raised when that view
      // id cannot be found as the stated type.
      target.search_mobile = finder.findRequiredViewAsType(source, R.id.activity_ticket_search_moblie, "field 'search_mobile'", EditText.class);
      target.search_order = finder.findRequiredViewAsType(source, R.id.activity_ticket_search_order, "field 'search_order'", EditText.class);
      target.status_group = finder.findRequiredViewAsType(source, R.id.activity_ticket_search_status_group, "field 'status_group'", RadioGroup.class);
      target.status_btn1 = finder.findRequiredViewAsType(source, R.id.activity_ticket_search_status_btn1, "field 'status_btn1'", RadioButton.class);
      target.status_btn2 = finder.findRequiredViewAsType(source, R.id.activity_ticket_search_status_btn2, "field 'status_btn2'", RadioButton.class);
      target.ticket_search_btn = finder.findRequiredViewAsType(source, R.id.activity_ticket_search, "field 'ticket_search_btn'", TextView.class);
      target.pullSearchList = finder.findRequiredViewAsType(source, R.id.pull_search_list, "field 'pullSearchList'", PullToRefreshListView.class);
      target.searchNoPublish = finder.findRequiredViewAsType(source, R.id.search_no_publish, "field 'searchNoPublish'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so this check turns a second unbind into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.search_mobile = null;
      target.search_order = null;
      target.status_group = null;
      target.status_btn1 = null;
      target.status_btn2 = null;
      target.ticket_search_btn = null;
      target.pullSearchList = null;
      target.searchNoPublish = null;

      // Dropping the reference lets the activity be collected and marks the bindings as cleared
      // for the check above.
      this.target = null;
    }
  }
}
