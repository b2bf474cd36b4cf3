package com.zenrato.utils;

/**
 * Callback interface whose one method receives an entered string.
 */
public interface DialogInputOkClickListener {

    void getInputEdit(String editString);

}
