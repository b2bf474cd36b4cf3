/*
 * Attaches the lock screen's toggle and two option rows to the activity's fields, sending both
 * rows' clicks to one onViewClicked with the clicked view so it can branch on the id. unbind
 * clears the fields first, then detaches both click listeners; a second unbind throws because
 * target is already null.
 */
package com.zenrato.modules.smartdevice.lock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrato.zenrato.R;

public class LockOpActivity_ViewBinding implements Unbinder {
  private LockOpActivity target;

  /**
   * One saved reference per clickable row, since unbind must still reach the views after the
   * activity's fields are nulled.
   */
  private View itemLlLock2View;

  private View itemLlLock3View;

  /**
   * Searches from the window's decor view, which needs the activity's layout already set.
   */
  public LockOpActivity_ViewBinding(LockOpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockOpActivity_ViewBinding(final LockOpActivity target, View source) {
    this.target = target;

    View view;
    target.planSwichState = Utils.findRequiredViewAsType(source, R.id.plan_swich_state, "field 'planSwichState'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.item_ll_lock_2, "field 'itemLlLock2' and method 'onViewClicked'");
    target.itemLlLock2 = Utils.castView(view, R.id.item_ll_lock_2, "field 'itemLlLock2'", LinearLayout.class);
    itemLlLock2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ll_lock_3, "field 'itemLlLock3' and method 'onViewClicked'");
    target.itemLlLock3 = Utils.castView(view, R.id.item_ll_lock_3, "field 'itemLlLock3'", LinearLayout.class);
    itemLlLock3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LockOpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planSwichState = null;
    target.itemLlLock2 = null;
    target.itemLlLock3 = null;

    itemLlLock2View.setOnClickListener(null);
    itemLlLock2View = null;
    itemLlLock3View.setOnClickListener(null);
    itemLlLock3View = null;
  }
}
