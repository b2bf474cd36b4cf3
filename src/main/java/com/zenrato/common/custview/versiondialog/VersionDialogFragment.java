/*
 * The version-upgrade dialog has the same layout, texts and button wiring as CommomDialogFragment.
 * getInstance puts the title and description in the arguments, and showDialog stores the upgrade
 * listener in a field before showing. onCreate restores the texts and applies a titleless style.
 * If the system re-creates the fragment, onCreate closes it instead of showing an upgrade button
 * without its callback.
 */
package com.zenrato.common.custview.versiondialog;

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

public class VersionDialogFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private String title;
    private String description;
    private View.OnClickListener positiveCallback;

    public static VersionDialogFragment getInstance(String title,
                                                    String description) {
        // Only the two texts are stored here. They are what onCreate can read back after
        // re-creation.
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        VersionDialogFragment f = new VersionDialogFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        title = args.getString(TITLE);
        description = args.getString(DESCRIPTION);
        // A style set here takes effect because onCreateDialog runs later in the fragment
        // lifecycle.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // Re-created by the system: the upgrade callback is gone, so the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    /**
     * @param positiveCallback 升级按钮的执行动作
     */
    public void showDialog(FragmentManager manager, View.OnClickListener positiveCallback) {
        // Held only in a field, so a fragment re-created by the system closes itself in onCreate.
        this.positiveCallback = positiveCallback;
        // The tag is "VersionDialogFragment", which lets the manager find this dialog by that
        // name.
        this.show(manager, "VersionDialogFragment");
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // With a null parent, any layout params on the root are ignored. The builder's setView
        // supplies the container.
        View v = inflater.inflate(R.layout.version_dialog, null);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_description = v.findViewById(R.id.tv_description);
        Button btn_upgrade = v.findViewById(R.id.btn_upgrade);
        Button btn_shaohou = v.findViewById(R.id.btn_shaohou);
        tv_title.setText(title);
        tv_description.setText(description);
        // This wires the listener passed to showDialog. The listener itself decides whether the
        // dialog also closes after an upgrade tap.
        btn_upgrade.setOnClickListener(positiveCallback);
        btn_shaohou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Closes the dialog when the later button is tapped. Any Exception from
                    // dismiss is caught and ignored.
                    dismiss();
                } catch (Exception e) {

                }
            }
        });
        builder.setView(v);
        return builder.create();
    }

}
