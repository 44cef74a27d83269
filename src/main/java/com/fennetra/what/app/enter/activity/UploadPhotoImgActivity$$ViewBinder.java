/*
 * Binds the five text views of UploadPhotoImgActivity's layout into the activity's fields and
 * later releases them. bind returns an InnerUnbinder whose constructor looks up every id in the
 * source at once, so the fields are set when bind returns; unbind nulls the same five fields.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;

public class UploadPhotoImgActivity$$ViewBinder<T extends UploadPhotoImgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The stored target is the only state. Setting it to null in unbind marks the bindings as
   * released.
   */
  protected static class InnerUnbinder<T extends UploadPhotoImgActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is missing from source or its view is not a TextView, so the
      // layout and these fields must stay in step.
      target.mzname = finder.findRequiredViewAsType(source, R.id.activity_upload_photo_mzname, "field 'mzname'", TextView.class);
      target.ticketClass = finder.findRequiredViewAsType(source, R.id.activity_upload_photo_ticket_class, "field 'ticketClass'", TextView.class);
      target.ticketName = finder.findRequiredViewAsType(source, R.id.activity_upload_photo_ticket_name, "field 'ticketName'", TextView.class);
      target.nickname = finder.findRequiredViewAsType(source, R.id.activity_upload_photo_nickname, "field 'nickname'", TextView.class);
      target.mobile = finder.findRequiredViewAsType(source, R.id.activity_upload_photo_mobile, "field 'mobile'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mzname = null;
      target.ticketClass = null;
      target.ticketName = null;
      target.nickname = null;
      target.mobile = null;

      this.target = null;
    }
  }
}
