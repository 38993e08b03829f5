/*
 * Callback that receives a keyboard height together with an orientation value.
 */
package com.synovex.comandantepro.utils;

public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
