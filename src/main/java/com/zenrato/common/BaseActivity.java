/*
 * Builds every screen inside a shared shell layout with a title bar. onCreate sets the shell,
 * inflates the subclass layout into its content container, looks up the title-bar views, creates
 * the presenter, attaches this activity to it, and only then calls onCreateView. Because of that
 * order, subclasses find the title-bar fields filled and the presenter bound when onCreateView
 * runs. onDestroy closes the loading dialog and detaches the presenter. The snackbar and
 * loading-dialog helpers post to the UI thread so any thread may call them, and the readyGo
 * helpers wrap Intent creation with optional extras.
 */
package com.zenrato.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrato.common.custview.thirdstateswitch.ThirdStateSwich;
import com.zenrato.common.custview.thirdstateswitch2.ThirdStateSwich2;
import com.zenrato.zenrato.R;

/**
 * Activity 基类：标题栏 + 子类布局，创建并绑定 Presenter
 */
public abstract class BaseActivity<P extends BasePresenter, V> extends AppCompatActivity {

    /**
     * Set once in onCreate from getPresenter(); when it is null, attach and detach are both
     * skipped.
     */
    protected P presenter;
    protected Context mContext;

    /**
     * Title-bar views looked up in the shell layout; an id missing from the shell leaves its field
     * null.
     */
    protected TextView title;
    protected TextView tool_right_text;
    protected ImageView right_img;
    protected ImageView right_img_menu;
    protected ThirdStateSwich thirdStateSwich;
    protected ThirdStateSwich2 thirdStateSwich2;

    /**
     * Created on the first showLoadingView and reused afterwards, so one activity never holds more
     * than one loading dialog.
     */
    private ProgressDialog loadingDialog;

    /**
     * Called once in onCreate after both layouts are inflated; return null for a screen without a
     * presenter.
     */
    public abstract P getPresenter();

    public abstract int getLayout();

    public abstract void onCreateView(Bundle savedInstanceState);

    /**
     * Anchor for snackbars; returning null makes showSnackBar fall back to the window's content
     * view.
     */
    public abstract View getSnackView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(getLayout(), content, true);

        title = (TextView) findViewById(R.id.title);
        tool_right_text = (TextView) findViewById(R.id.tool_right_text);
        right_img = (ImageView) findViewById(R.id.right_img);
        right_img_menu = (ImageView) findViewById(R.id.right_img_menu);
        thirdStateSwich = (ThirdStateSwich) findViewById(R.id.thirdStateSwich);
        thirdStateSwich2 = (ThirdStateSwich2) findViewById(R.id.thirdStateSwich2);
        // The back arrow goes through onBackPressed, so the onBackPress hook runs for it as well
        // as for the back key.
        findViewById(R.id.tool_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        presenter = getPresenter();
        if (presenter != null) {
            // The cast is unchecked because V is erased, so a subclass must itself implement V; a
            // mismatch only fails later, where the presenter uses the view.
            presenter.attachView((V) this);
        }
        onCreateView(savedInstanceState);
    }

    /**
     * 返回时的回调，子类按需覆盖
     */
    protected void onBackPress() {
    }

    @Override
    public void onBackPressed() {
        // The hook runs before super finishes the activity, so subclasses can still read their
        // views.
        onBackPress();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the UI thread, where runOnUiThread executes at once, so the dialog is
        // dismissed before the window goes away.
        closeLoadingView();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void showSnackBarLong(String msg) {
        showSnackBar(msg, Snackbar.LENGTH_LONG);
    }

    public void showSnackBarShort(String msg) {
        showSnackBar(msg, Snackbar.LENGTH_SHORT);
    }

    private void showSnackBar(final String msg, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View anchor = getSnackView();
                if (anchor == null) {
                    anchor = findViewById(android.R.id.content);
                }
                Snackbar.make(anchor, msg, duration).show();
            }
        });
    }

    public void showLoadingView() {
        showLoadingView(getString(R.string.loading));
    }

    public void showLoadingView(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity can no longer show a dialog window, so the request is
                // dropped.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BaseActivity.this);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.setMessage(msg);
                loadingDialog.show();
            }
        });
    }

    public void closeLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Each readyGo overload builds an explicit Intent to clazz; a null bundle adds no extras.
     */
    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the next screen, then finishes this one, so back does not return here.
     */
    public void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    /**
     * The soft keyboard is closed through the focused view's window token; with nothing focused
     * the call does nothing.
     */
    public void hideInputKeybord() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
