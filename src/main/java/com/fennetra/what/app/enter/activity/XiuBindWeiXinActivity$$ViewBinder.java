/*
 * Generated binder that looks up and assigns the action bar and the three edit fields of
 * XiuBindWeiXinActivity. bind returns an InnerUnbinder whose constructor does the lookups. unbind
 * clears each field and the stored target, so the binding can be released only once.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class XiuBindWeiXinActivity$$ViewBinder<T extends XiuBindWeiXinActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends XiuBindWeiXinActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at once if the id is missing from the layout or the view has another
      // type. That keeps onCreate from running on with null fields.
      target.bindWeixnCommonbar = finder.findRequiredViewAsType(source, R.id.bind_weixn_commonbar, "field 'bindWeixnCommonbar'", CommonActionBar.class);
      target.binEdtName = finder.findRequiredViewAsType(source, R.id.bin_edt_name, "field 'binEdtName'", EditText.class);
      target.binEdtPhone = finder.findRequiredViewAsType(source, R.id.bin_edt_phone, "field 'binEdtPhone'", EditText.class);
      target.binEdtWeixin = finder.findRequiredViewAsType(source, R.id.bin_edt_weixin, "field 'binEdtWeixin'", EditText.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first unbind, so a repeated call lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindWeixnCommonbar = null;
      target.binEdtName = null;
      target.binEdtPhone = null;
      target.binEdtWeixin = null;

      this.target = null;
    }
  }
}
