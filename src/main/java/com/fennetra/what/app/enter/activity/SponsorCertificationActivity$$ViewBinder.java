/*
 * Attaches the activity's form fields to views found by id in a source, and sends clicks on the
 * content row to the activity's onClick through a debouncing listener. All binding happens in the
 * InnerUnbinder constructor. Unbind later clears every bound field, detaches the click listener
 * and drops the target, so a second unbind throws.
 */
package com.fennetra.what.app.enter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;

/**
 * Each bind call returns a fresh unbinder, and all lookups run inside its constructor.
 */
public class SponsorCertificationActivity$$ViewBinder<T extends SponsorCertificationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SponsorCertificationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.relContent so unbind can still remove the listener after that field
     * is nulled.
     */
    private View relContentView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the description string names the field in the error raised
      // when the id is absent from the source.
      target.edtBrand = finder.findRequiredViewAsType(source, R.id.activity_sponsor_certifitca_edt_brand, "field 'edtBrand'", EditText.class);
      target.edtCpname = finder.findRequiredViewAsType(source, R.id.activity_sponsor_certifitca_edt_cpname, "field 'edtCpname'", EditText.class);
      target.edtName = finder.findRequiredViewAsType(source, R.id.activity_sponsor_certifitca_edt_name, "field 'edtName'", EditText.class);
      target.edtPhone = finder.findRequiredViewAsType(source, R.id.activity_sponsor_certifitca_edt_phone, "field 'edtPhone'", EditText.class);
      target.edtQqnum = finder.findRequiredViewAsType(source, R.id.activity_sponsor_certifitca_edt_qqnum, "field 'edtQqnum'", EditText.class);
      target.edtEmail = finder.findRequiredViewAsType(source, R.id.activity_sponsor_certifitca_edt_email, "field 'edtEmail'", EditText.class);
      target.edtWeibo = finder.findRequiredViewAsType(source, R.id.activity_sponsor_certifitca_edt_weibo, "field 'edtWeibo'", EditText.class);
      target.edtGznum = finder.findRequiredViewAsType(source, R.id.activity_sponsor_certifitca_edt_gznum, "field 'edtGznum'", EditText.class);
      // The row is found once as a plain View and then cast, so the same instance gets both the
      // field and the click listener.
      View view = finder.findRequiredView(source, R.id.activity_sponsor_certifitca_rel_content, "field 'relContent' and method 'onClick'");
      target.relContent = (RelativeLayout) finder.castView(view, R.id.activity_sponsor_certifitca_rel_content, "field 'relContent'");
      relContentView = view;
      // Debouncing drops rapid repeat taps, so one tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that was already used, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtBrand = null;
      target.edtCpname = null;
      target.edtName = null;
      target.edtPhone = null;
      target.edtQqnum = null;
      target.edtEmail = null;
      target.edtWeibo = null;
      target.edtGznum = null;
      target.relContent = null;

      // Detaching the listener stops the anonymous class from holding the target after unbind.
      relContentView.setOnClickListener(null);
      relContentView = null;
      this.target = null;
    }
  }
}
