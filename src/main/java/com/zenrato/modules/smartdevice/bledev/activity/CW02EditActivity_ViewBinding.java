/*
 * Connects CW02EditActivity's fields to views in its layout and routes clicks on the three
 * editable rows to onViewClicked. The constructor looks each view up by id, casts it and assigns
 * it straight into the activity's package-private fields. It also keeps the three clickable rows
 * so that unbind can detach their listeners. unbind clears the target first, so a second call
 * throws instead of touching views already released.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrato.zenrato.R;

public class CW02EditActivity_ViewBinding implements Unbinder {
  private CW02EditActivity target;

  private View itemLlCw02Edit1View;
  private View itemLlCw02Edit2View;
  private View itemLlCw02Edit3View;

  public CW02EditActivity_ViewBinding(CW02EditActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CW02EditActivity_ViewBinding(final CW02EditActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.itemTvCw02DevName = Utils.findRequiredViewAsType(source, R.id.item_tv_cw02_dev_name, "field 'itemTvCw02DevName'", TextView.class);
    target.itemTvCw02Channe1Name = Utils.findRequiredViewAsType(source, R.id.item_tv_cw02_channe1_name, "field 'itemTvCw02Channe1Name'", TextView.class);
    target.itemTvCw02Channe2Name = Utils.findRequiredViewAsType(source, R.id.item_tv_cw02_channe2_name, "field 'itemTvCw02Channe2Name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_ll_cw02_edit1, "field 'itemLlCw02Edit1' and method 'onViewClicked'");
    target.itemLlCw02Edit1 = Utils.castView(view, R.id.item_ll_cw02_edit1, "field 'itemLlCw02Edit1'", LinearLayout.class);
    itemLlCw02Edit1View = view;
    // Ignores a click that follows too quickly after one already handled, so a quick double tap
    // does not open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same method, which branches on the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ll_cw02_edit2, "field 'itemLlCw02Edit2' and method 'onViewClicked'");
    target.itemLlCw02Edit2 = Utils.castView(view, R.id.item_ll_cw02_edit2, "field 'itemLlCw02Edit2'", LinearLayout.class);
    itemLlCw02Edit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ll_cw02_edit3, "field 'itemLlCw02Edit3' and method 'onViewClicked'");
    target.itemLlCw02Edit3 = Utils.castView(view, R.id.item_ll_cw02_edit3, "field 'itemLlCw02Edit3'", LinearLayout.class);
    itemLlCw02Edit3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CW02EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvCw02DevName = null;
    target.itemTvCw02Channe1Name = null;
    target.itemTvCw02Channe2Name = null;
    target.itemLlCw02Edit1 = null;
    target.itemLlCw02Edit2 = null;
    target.itemLlCw02Edit3 = null;

    // Each listener captures the activity, so removing them stops the views from keeping it
    // reachable after unbinding.
    itemLlCw02Edit1View.setOnClickListener(null);
    itemLlCw02Edit1View = null;
    itemLlCw02Edit2View.setOnClickListener(null);
    itemLlCw02Edit2View = null;
    itemLlCw02Edit3View.setOnClickListener(null);
    itemLlCw02Edit3View = null;
  }
}
