/*
 * Binds the password-edit screen's name input and button to the activity's fields and sends button
 * clicks to its onViewClicked, then undoes both in unbind. Views are looked up by resource id
 * under the source view, and a missing or wrongly typed view makes binding fail at once.
 */
package com.zenrato.modules.smartdevice.lock;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrato.zenrato.R;

public class LockEditPasswordActivity_ViewBinding implements Unbinder {
  private LockEditPasswordActivity target;

  /**
   * Kept so unbind can still detach the button's click listener after the activity's fields are
   * cleared.
   */
  private View itemBtnCw02NameView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public LockEditPasswordActivity_ViewBinding(LockEditPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockEditPasswordActivity_ViewBinding(final LockEditPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.itemEvCw02Name = Utils.findRequiredViewAsType(source, R.id.item_ev_cw02_name, "field 'itemEvCw02Name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_btn_cw02_name, "field 'itemBtnCw02Name' and method 'onViewClicked'");
    target.itemBtnCw02Name = Utils.castView(view, R.id.item_btn_cw02_name, "field 'itemBtnCw02Name'", Button.class);
    itemBtnCw02NameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LockEditPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemEvCw02Name = null;
    target.itemBtnCw02Name = null;

    itemBtnCw02NameView.setOnClickListener(null);
    itemBtnCw02NameView = null;
  }
}
