/*
 * Binds three views of TicketListDeatilsActivity by layout id into its fields and clears them
 * again on unbind. bind passes the lookups to the InnerUnbinder constructor, which runs the Finder
 * against the given source. The returned Unbinder keeps the target until unbind nulls both the
 * fields and its own reference.
 */
package com.fennetra.what.app.enter.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.fennetra.what.app.enter.widge.NoScrollListview;

public class TicketListDeatilsActivity$$ViewBinder<T extends TicketListDeatilsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TicketListDeatilsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing view or one of the wrong type makes the Finder throw,
      // and the quoted field name is used in the message.
      target.activityActionbar = finder.findRequiredViewAsType(source, R.id.activity_actionbar, "field 'activityActionbar'", CommonActionBar.class);
      target.deatilsTicketListZhi = finder.findRequiredViewAsType(source, R.id.deatils_ticket_list_zhi, "field 'deatilsTicketListZhi'", NoScrollListview.class);
      target.deatilsTicketListDai = finder.findRequiredViewAsType(source, R.id.deatils_ticket_list_dai, "field 'deatilsTicketListDai'", NoScrollListview.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.activityActionbar = null;
      target.deatilsTicketListZhi = null;
      target.deatilsTicketListDai = null;

      this.target = null;
    }
  }
}
