/*
 * Connects WiressEditActivity's bound fields and click handler to views in a layout. The
 * constructor finds the name TextView and the edit row, and sends row clicks to onViewClicked
 * through a debouncing listener. unbind clears the fields and the listener so nothing here keeps
 * the activity referenced, and it may run only once.
 */
package com.zenrato.modules.wireless.edit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrato.zenrato.R;

public class WiressEditActivity_ViewBinding implements Unbinder {
  private WiressEditActivity target;

  private View itemLlCw02Edit1View;

  public WiressEditActivity_ViewBinding(WiressEditActivity target) {
    // With no root given, views are searched in the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WiressEditActivity_ViewBinding(final WiressEditActivity target, View source) {
    this.target = target;

    View view;
    target.itemTvCw02DevName = Utils.findRequiredViewAsType(source, R.id.item_tv_cw02_dev_name, "field 'itemTvCw02DevName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_ll_cw02_edit1, "field 'itemLlCw02Edit1' and method 'onViewClicked'");
    target.itemLlCw02Edit1 = Utils.castView(view, R.id.item_ll_cw02_edit1, "field 'itemLlCw02Edit1'", LinearLayout.class);
    itemLlCw02Edit1View = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so fast taps open the
    // edit screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WiressEditActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvCw02DevName = null;
    target.itemLlCw02Edit1 = null;

    itemLlCw02Edit1View.setOnClickListener(null);
    itemLlCw02Edit1View = null;
  }
}
