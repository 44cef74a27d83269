/*
 * Connects PersonalCenterActivity's annotated fields and its click handler to views in the
 * inflated layout, then disconnects them again. bind returns an InnerUnbinder whose constructor
 * looks up each required view by id in source through the Finder, casts it to the field's type and
 * stores it on the target. Seven of those views also get a debouncing click listener that forwards
 * to target.onViewClicked. The unbinder keeps its own references to those seven views so that
 * unbind can remove their listeners after clearing the target's fields. unbind works once per
 * bind.
 */
package com.fennetra.what.app.enter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter accepts PersonalCenterActivity or any subclass of it, so the same binder
 * serves both.
 */
public class PersonalCenterActivity$$ViewBinder<T extends com.fennetra.what.app.enter.activity.PersonalCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new unbinder, and all view lookups happen inside its constructor, so by
    // the time bind returns the target's fields are filled and the listeners are set.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. A null target marks an
   * unbinder that has already been used.
   */
  protected static class InnerUnbinder<T extends com.fennetra.what.app.enter.activity.PersonalCenterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener. The target's own field for the same view is
     * cleared separately.
     */
    private View perCenteImgBackView;

    private View perCenteLinModifyView;

    private View perCenteLinRemoveView;

    private View perCenteLinContactView;

    private View perCenteLinVersionView;

    private View perCenteLinExitView;

    private View perCenteLinAgreeView;

    /**
     * Lookups run in field order. findRequiredView throws if source lacks an id, so a layout
     * missing any of these ids fails inside bind, with the description string naming the field and
     * the method involved.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every clickable view. Each is copied into its own field before the
      // local is overwritten by the next lookup.
      View view;
      view = finder.findRequiredView(source, R.id.per_cente_img_back, "field 'perCenteImgBack' and method 'onViewClicked'");
      target.perCenteImgBack = (ImageView) finder.castView(view, R.id.per_cente_img_back, "field 'perCenteImgBack'");
      perCenteImgBackView = view;
      // The debouncing listener ignores a second click that arrives before the main thread
      // re-enables it, so a fast double tap reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All seven listeners call the same handler, which tells the views apart by getId.
          target.onViewClicked(p0);
        }
      });
      // Views that only display data get no listener and no saved reference, because unbind only
      // has to null the target field for them.
      target.perCenteUserPhoto = finder.findRequiredViewAsType(source, R.id.per_cente_user_photo, "field 'perCenteUserPhoto'", CircleImageView.class);
      target.perCenteTetName = finder.findRequiredViewAsType(source, R.id.per_cente_tet_name, "field 'perCenteTetName'", TextView.class);
      target.perCenteIvUserSex = finder.findRequiredViewAsType(source, R.id.per_cente_iv_user_sex, "field 'perCenteIvUserSex'", ImageView.class);
      target.perCenteTvUserAge = finder.findRequiredViewAsType(source, R.id.per_cente_tv_user_age, "field 'perCenteTvUserAge'", TextView.class);
      target.perCenterIntro = finder.findRequiredViewAsType(source, R.id.per_center_intro, "field 'perCenterIntro'", TextView.class);
      view = finder.findRequiredView(source, R.id.per_cente_lin_modify, "field 'perCenteLinModify' and method 'onViewClicked'");
      target.perCenteLinModify = (LinearLayout) finder.castView(view, R.id.per_cente_lin_modify, "field 'perCenteLinModify'");
      perCenteLinModifyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.per_cente_lin_remove, "field 'perCenteLinRemove' and method 'onViewClicked'");
      target.perCenteLinRemove = (LinearLayout) finder.castView(view, R.id.per_cente_lin_remove, "field 'perCenteLinRemove'");
      perCenteLinRemoveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.per_cente_lin_contact, "field 'perCenteLinContact' and method 'onViewClicked'");
      target.perCenteLinContact = (LinearLayout) finder.castView(view, R.id.per_cente_lin_contact, "field 'perCenteLinContact'");
      perCenteLinContactView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The version text is bound separately from the version row around it, and only the row
      // receives a listener.
      target.perCenteTetVersion = finder.findRequiredViewAsType(source, R.id.per_cente_tet_version, "field 'perCenteTetVersion'", TextView.class);
      view = finder.findRequiredView(source, R.id.per_cente_lin_version, "field 'perCenteLinVersion' and method 'onViewClicked'");
      target.perCenteLinVersion = (LinearLayout) finder.castView(view, R.id.per_cente_lin_version, "field 'perCenteLinVersion'");
      perCenteLinVersionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.per_cente_lin_exit, "field 'perCenteLinExit' and method 'onViewClicked'");
      target.perCenteLinExit = (LinearLayout) finder.castView(view, R.id.per_cente_lin_exit, "field 'perCenteLinExit'");
      perCenteLinExitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.per_cente_lin_agree, "field 'perCenteLinAgree' and method 'onViewClicked'");
      target.perCenteLinAgree = (LinearLayout) finder.castView(view, R.id.per_cente_lin_agree, "field 'perCenteLinAgree'");
      perCenteLinAgreeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so callers must unbind exactly once
      // for each bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields means the activity no longer holds on to its views after unbinding.
      target.perCenteImgBack = null;
      target.perCenteUserPhoto = null;
      target.perCenteTetName = null;
      target.perCenteIvUserSex = null;
      target.perCenteTvUserAge = null;
      target.perCenterIntro = null;
      target.perCenteLinModify = null;
      target.perCenteLinRemove = null;
      target.perCenteLinContact = null;
      target.perCenteTetVersion = null;
      target.perCenteLinVersion = null;
      target.perCenteLinExit = null;
      target.perCenteLinAgree = null;

      // Each anonymous listener captured target in the constructor. Leaving a listener attached
      // would keep the activity reachable from any view that outlives it.
      perCenteImgBackView.setOnClickListener(null);
      perCenteImgBackView = null;
      perCenteLinModifyView.setOnClickListener(null);
      perCenteLinModifyView = null;
      perCenteLinRemoveView.setOnClickListener(null);
      perCenteLinRemoveView = null;
      perCenteLinContactView.setOnClickListener(null);
      perCenteLinContactView = null;
      perCenteLinVersionView.setOnClickListener(null);
      perCenteLinVersionView = null;
      perCenteLinExitView.setOnClickListener(null);
      perCenteLinExitView = null;
      perCenteLinAgreeView.setOnClickListener(null);
      perCenteLinAgreeView = null;

      // Setting target to null last is what makes a repeated unbind fail at the check above.
      this.target = null;
    }
  }
}
