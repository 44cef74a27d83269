/*
 * Generated binder for XiuBindYinHangActivity. It assigns the action bar and four edit fields from
 * the source and nulls them again on unbind. The constructor of InnerUnbinder does every lookup,
 * so the activity's fields are usable as soon as bind returns. unbind releases the activity and
 * refuses a second call.
 */
package com.fennetra.what.app.enter.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class XiuBindYinHangActivity$$ViewBinder<T extends XiuBindYinHangActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the activity only between bind and unbind. A null here means the bindings were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends XiuBindYinHangActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another type makes the lookup fail immediately, naming the field
      // in the message.
      target.bindYinhangCommonbar = finder.findRequiredViewAsType(source, R.id.bind_yinhang_commonbar, "field 'bindYinhangCommonbar'", CommonActionBar.class);
      target.binEdtName = finder.findRequiredViewAsType(source, R.id.bin_edt_name, "field 'binEdtName'", EditText.class);
      target.binEdtPhone = finder.findRequiredViewAsType(source, R.id.bin_edt_phone, "field 'binEdtPhone'", EditText.class);
      target.binEdtYinhangNum = finder.findRequiredViewAsType(source, R.id.bin_edt_yinhang_num, "field 'binEdtYinhangNum'", EditText.class);
      target.binEdtYinhangName = finder.findRequiredViewAsType(source, R.id.bin_edt_yinhang_name, "field 'binEdtYinhangName'", EditText.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a double unbind, which would otherwise null fields on an activity that is
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindYinhangCommonbar = null;
      target.binEdtName = null;
      target.binEdtPhone = null;
      target.binEdtYinhangNum = null;
      target.binEdtYinhangName = null;

      this.target = null;
    }
  }
}
