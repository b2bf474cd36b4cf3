/*
 * Connects LockEditNameActivity's fields to its layout. The constructor finds the name EditText
 * and the save button under the given root view, assigns them to the activity and routes button
 * clicks to onViewClicked through a debouncing listener. unbind undoes this and may be called
 * once; a second call throws IllegalStateException.
 */
package com.zenrato.modules.smartdevice.lock;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrato.zenrato.R;

public class LockEditNameActivity_ViewBinding implements Unbinder {
  private LockEditNameActivity target;

  private View view2131296761;

  public LockEditNameActivity_ViewBinding(LockEditNameActivity target) {
    // Without an explicit root, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LockEditNameActivity_ViewBinding(final LockEditNameActivity target, View source) {
    this.target = target;

    View view;
    target.itemEvCw02Name = Utils.findRequiredViewAsType(source, R.id.item_ev_cw02_name, "field 'itemEvCw02Name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_btn_cw02_name, "field 'itemBtnCw02Name' and method 'onViewClicked'");
    target.itemBtnCw02Name = Utils.castView(view, R.id.item_btn_cw02_name, "field 'itemBtnCw02Name'", Button.class);
    // The button is kept here so unbind can remove its click listener.
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LockEditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.itemEvCw02Name = null;
    target.itemBtnCw02Name = null;

    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
