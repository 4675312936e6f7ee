package com.ff.ads;

import com.library.musicplay.AbsBasePopup;

/**
 * Sets a popup's injected presenter.
 */
public final class PopupInjector {

    public static <T> void injectPopup(AbsBasePopup<T> popup, T presenter) {
        popup.presenter = presenter;
    }
}
