/*
 * Holds the view of the screen that attached it: attachView replaces it and detachView leaves it
 * in place, so getView returns the last attached screen even after that screen is destroyed.
 */
package com.zenrato.common;

/**
 * Presenter 基类：持有 View，并由子类提供 Model
 */
public abstract class BasePresenter<V, M> {

    /**
     * The last attached view stays after detach, since socket replies may still arrive for it.
     */
    private V mView;

    protected abstract M getModel();

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
    }

    public V getView() {
        return mView;
    }
}
