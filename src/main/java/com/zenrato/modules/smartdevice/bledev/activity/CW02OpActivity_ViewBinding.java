/*
 * Finds each bound view by id under a source view and stores it in a CW02OpActivity field. The
 * lookup throws if a view is missing or of the wrong type. It also attaches debouncing click
 * listeners to both channel cards and the right menu image, each forwarding to onViewClicked.
 * unbind reverses this: it nulls every field, detaches the three listeners and clears the target,
 * so a second unbind throws.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrato.zenrato.R;

public class CW02OpActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; the null check there rejects a repeated unbind.
   */
  private CW02OpActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View lgtCardviewRl1ClickView;
  private View lgtCardviewRl2ClickView;
  private View rightImgMenuView;

  @UiThread
  public CW02OpActivity_ViewBinding(CW02OpActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CW02OpActivity_ViewBinding(final CW02OpActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.btnSenddiy = Utils.findRequiredViewAsType(source, R.id.btn_senddiy, "field 'btnSenddiy'", Button.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.edMsg = Utils.findRequiredViewAsType(source, R.id.ed_msg, "field 'edMsg'", EditText.class);
    target.btn_chaxun = Utils.findRequiredViewAsType(source, R.id.btn_chaxun, "field 'btn_chaxun'", Button.class);
    target.btn_1_open = Utils.findRequiredViewAsType(source, R.id.btn_1_open, "field 'btn_1_open'", Button.class);
    target.btn_1_close = Utils.findRequiredViewAsType(source, R.id.btn_1_close, "field 'btn_1_close'", Button.class);
    target.btn_2_open = Utils.findRequiredViewAsType(source, R.id.btn_2_open, "field 'btn_2_open'", Button.class);
    target.btn_2_close = Utils.findRequiredViewAsType(source, R.id.btn_2_close, "field 'btn_2_close'", Button.class);
    target.btn_all_open = Utils.findRequiredViewAsType(source, R.id.btn_all_open, "field 'btn_all_open'", Button.class);
    target.btn_all_close = Utils.findRequiredViewAsType(source, R.id.btn_all_close, "field 'btn_all_close'", Button.class);
    target.btn_disc = Utils.findRequiredViewAsType(source, R.id.btn_disc, "field 'btn_disc'", Button.class);
    target.btn_conn = Utils.findRequiredViewAsType(source, R.id.btn_conn, "field 'btn_conn'", Button.class);
    // Fetched untyped and then cast because this one view feeds both a field and a click handler.
    view = Utils.findRequiredView(source, R.id.lgt_cardview_rl_1, "field 'lgtCardviewRl1' and method 'onViewClicked'");
    target.lgtCardviewRl1 = Utils.castView(view, R.id.lgt_cardview_rl_1, "field 'lgtCardviewRl1'", RelativeLayout.class);
    lgtCardviewRl1ClickView = view;
    // Filters rapid repeat clicks before onViewClicked runs; the activity adds its own 1000 ms
    // check for the cards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smrCw02Tv1 = Utils.findRequiredViewAsType(source, R.id.smr_cw02_tv_1, "field 'smrCw02Tv1'", TextView.class);
    target.smrCw02PowerImg = Utils.findRequiredViewAsType(source, R.id.smr_cw02_power_img, "field 'smrCw02PowerImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lgt_cardview_rl_2, "field 'lgtCardviewRl2' and method 'onViewClicked'");
    target.lgtCardviewRl2 = Utils.castView(view, R.id.lgt_cardview_rl_2, "field 'lgtCardviewRl2'", RelativeLayout.class);
    lgtCardviewRl2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smrCw02Tv2 = Utils.findRequiredViewAsType(source, R.id.smr_cw02_tv_2, "field 'smrCw02Tv2'", TextView.class);
    target.smrCw02PowerImg2 = Utils.findRequiredViewAsType(source, R.id.smr_cw02_power_img2, "field 'smrCw02PowerImg2'", ImageView.class);
    // Only a click handler is attached here; no field is assigned for this view.
    view = Utils.findRequiredView(source, R.id.right_img_menu, "method 'onViewClicked'");
    rightImgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CW02OpActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.btnSenddiy = null;
    target.tvMsg = null;
    target.edMsg = null;
    target.btn_chaxun = null;
    target.btn_1_open = null;
    target.btn_1_close = null;
    target.btn_2_open = null;
    target.btn_2_close = null;
    target.btn_all_open = null;
    target.btn_all_close = null;
    target.btn_disc = null;
    target.btn_conn = null;
    target.lgtCardviewRl1 = null;
    target.smrCw02Tv1 = null;
    target.smrCw02PowerImg = null;
    target.lgtCardviewRl2 = null;
    target.smrCw02Tv2 = null;
    target.smrCw02PowerImg2 = null;

    // Detaching the listeners means the views no longer reach the activity through them.
    lgtCardviewRl1ClickView.setOnClickListener(null);
    lgtCardviewRl1ClickView = null;
    lgtCardviewRl2ClickView.setOnClickListener(null);
    lgtCardviewRl2ClickView = null;
    rightImgMenuView.setOnClickListener(null);
    rightImgMenuView = null;
  }
}
