/*
 * Gives fragments the same setup as the base activity. onCreateView inflates the subclass layout
 * without attaching it, creates and attaches the presenter, then hands the root view to
 * initFragmentView. onDestroyView tears down in reverse: it closes and forgets the loading dialog,
 * then detaches the presenter. Every UI helper posts through the host activity and is dropped when
 * the fragment has no activity or that activity is finishing.
 */
package com.zenrato.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrato.zenrato.R;

/**
 * Fragment 基类：加载子类布局，创建并绑定 Presenter
 */
public abstract class BaseFragment<P extends BasePresenter, V> extends Fragment {

    protected P presenter;

    /**
     * Built against the host activity and reset to null in onDestroyView, so a recreated view
     * builds a new dialog.
     */
    private ProgressDialog loadingDialog;

    public abstract int getLayout();

    public abstract void initFragmentView(View view);

    public abstract View getSnackView();

    public abstract P getPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        presenter = getPresenter();
        if (presenter != null) {
            // Same unchecked cast as in the base activity: the subclass itself must implement V.
            presenter.attachView((V) this);
        }
        initFragmentView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        closeLoadingView();
        // onDestroyView runs on the UI thread, where runOnUiThread executes at once, so the
        // dismiss happens before the reference is dropped.
        loadingDialog = null;
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    public void showSnackBarLong(String msg) {
        showSnackBar(msg, Snackbar.LENGTH_LONG);
    }

    public void showSnackBarShort(String msg) {
        showSnackBar(msg, Snackbar.LENGTH_SHORT);
    }

    private void showSnackBar(final String msg, final int duration) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Falls back to the fragment's root view; when neither exists, for example after
                // the view is destroyed, no snackbar is shown.
                View anchor = getSnackView() != null ? getSnackView() : getView();
                if (anchor != null) {
                    Snackbar.make(anchor, msg, duration).show();
                }
            }
        });
    }

    public void showLoadingView() {
        showLoadingView(getString(R.string.loading));
    }

    public void showLoadingView(final String msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(getActivity());
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.setMessage(msg);
                loadingDialog.show();
            }
        });
    }

    public void closeLoadingView() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * All UI helpers pass through here; without a host activity, or with a finishing one, the
     * runnable is silently dropped.
     */
    private void runOnUi(Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    public void readyGo(Class<?> clazz) {
        // This overload takes the bundle first, in the opposite order from the activity's readyGo.
        readyGo(null, clazz);
    }

    public void readyGo(Bundle bundle, Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started through the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }
}
