/*
 * Builds a confirmation dialog fragment. Chained setters collect the title, message, button
 * labels, cancel-button visibility, padding and click handlers in fields, and onCreateDialog
 * applies them all when it inflates the dialog_confirm layout. show(FragmentManager) turns the
 * outside-cancel flag into back-key cancelling before adding the fragment, and onCreateDialog
 * applies the same flag to outside touches. Both buttons route clicks through DismissThen, which
 * closes the dialog before the caller's listener runs. Every setting must therefore be made before
 * show.
 */
package com.zenrato.common.custview.commondialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.zenrato.R;

/**
 * 通用确认框：标题、内容、确定与取消按钮，链式设置后 show
 */
public class ConfirmDialog extends DialogFragment {

    /**
     * Padding in pixels for all four sides of the inflated view; 0 unless setMargin is called.
     */
    private int margin;
    /**
     * True by default: unless setOutCancel(false) is called, the back key (via show) and an
     * outside touch both close the dialog.
     */
    private boolean outCancel = true;
    private String title;
    private String msg;
    private String okButtonName;
    private String cancelButtonName;
    /**
     * False sets the cancel button to GONE, so it takes no room in the layout rather than leaving
     * a blank gap.
     */
    private boolean cancelButtonVisible = true;
    /**
     * Either listener may stay null; its button then only closes the dialog.
     */
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    public ConfirmDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public ConfirmDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public ConfirmDialog setOkButtonName(String okButtonName) {
        this.okButtonName = okButtonName;
        return this;
    }

    public ConfirmDialog setOkButtonLisenner(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public ConfirmDialog setCanceButtonVisible(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }

    public ConfirmDialog setCanceButtonName(String cancelButtonName) {
        this.cancelButtonName = cancelButtonName;
        return this;
    }

    public ConfirmDialog setCancelButtonLisenner(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Only this overload feeds outCancel into setCancelable, so calling the inherited
     * show(manager, tag) directly leaves the back-key behaviour at the DialogFragment default.
     */
    public ConfirmDialog show(FragmentManager manager) {
        setCancelable(outCancel);
        show(manager, "ConfirmDialog");
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system: the texts and listeners were never saved, so the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; the view is
        // handed to AlertDialog.Builder.setView below.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm, null);
        // One value pads every side, e.g. setMargin(24) gives 24 px left, top, right and bottom.
        v.setPadding(margin, margin, margin, margin);
        ((TextView) v.findViewById(R.id.confirm_title)).setText(title);
        ((TextView) v.findViewById(R.id.confirm_msg)).setText(msg);
        Button ok = (Button) v.findViewById(R.id.confirm_ok);
        Button cancel = (Button) v.findViewById(R.id.confirm_cancel);
        // A name never set reaches setText as null, which a TextView shows as empty text.
        ok.setText(okButtonName);
        ok.setOnClickListener(new DismissThen(okListener));
        cancel.setText(cancelButtonName);
        cancel.setVisibility(cancelButtonVisible ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new DismissThen(cancelListener));
        // The custom view carries the title, message and buttons, so the builder's own ones are
        // left unset.
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(v).create();
        dialog.setCanceledOnTouchOutside(outCancel);
        return dialog;
    }

    /**
     * Wraps a caller's listener so that each button click first dismisses this fragment and then,
     * if a listener was given, passes it the same clicked view.
     */
    private class DismissThen implements View.OnClickListener {
        private final View.OnClickListener listener;

        DismissThen(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Dismissal is requested first, so anything the listener opens or starts happens after
            // this dialog is already closing.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
