/*
 * Declares one call that sends a list of byte-array commands along with a ModelCallbackPresenter.
 */
package com.zenrato.common;

import java.util.List;

public interface BaseModelInterface {
    void sendCmd(List<byte[]> cmdList,
                 ModelCallbackPresenter modelCallbackPresenter);
}
