/*
 * Binds CW02EditSaveActivity's text field and save button, and sends button clicks to
 * onViewClicked. The button view is kept separately so that unbind can remove its listener after
 * clearing the activity's fields. A second unbind throws.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrato.zenrato.R;

public class CW02EditSaveActivity_ViewBinding implements Unbinder {
  private CW02EditSaveActivity target;

  private View itemBtnCw02NameView;

  public CW02EditSaveActivity_ViewBinding(CW02EditSaveActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CW02EditSaveActivity_ViewBinding(final CW02EditSaveActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view there is not an EditText.
    target.itemEvCw02Name = Utils.findRequiredViewAsType(source, R.id.item_ev_cw02_name, "field 'itemEvCw02Name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_btn_cw02_name, "field 'itemBtnCw02Name' and method 'onViewClicked'");
    target.itemBtnCw02Name = Utils.castView(view, R.id.item_btn_cw02_name, "field 'itemBtnCw02Name'", Button.class);
    itemBtnCw02NameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since onViewClicked takes no argument and only this
        // button triggers it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CW02EditSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemEvCw02Name = null;
    target.itemBtnCw02Name = null;

    // The listener captures the activity, so removing it keeps the button from holding the
    // activity after unbinding.
    itemBtnCw02NameView.setOnClickListener(null);
    itemBtnCw02NameView = null;
  }
}
