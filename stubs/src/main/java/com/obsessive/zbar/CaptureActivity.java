// Stand-in for the zbar QR scanner (not served, needs a camera): only the screen this app starts.
package com.obsessive.zbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Hands back the code it is given, as the scanner does: a broadcast with action "qrcode" and the
 * text in the extra "qrcode", then finishes. The code comes from the starting intent's "qrcode"
 * extra, or is typed into the field and confirmed.
 */
public class CaptureActivity extends Activity {

    public static final String SCAN_CODE = "qrcode";

    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent() == null ? null : getIntent().getStringExtra(SCAN_CODE);
        if (!TextUtils.isEmpty(given)) {
            sendResult(given);
            return;
        }
        // The zbar scanner reads the code from a camera preview. This screen has no camera, so it
        // offers a text field where the code is typed and then confirmed.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(this);
        tip.setText("此处无法扫描，请输入二维码内容");
        root.addView(tip);
        et_code = new EditText(this);
        et_code.setId(android.R.id.edit);
        et_code.setSingleLine(true);
        root.addView(et_code, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    sendResult(code);
                }
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    private void sendResult(String code) {
        Intent intent = new Intent(SCAN_CODE);
        intent.putExtra(SCAN_CODE, code);
        sendBroadcast(intent);
        finish();
    }
}
