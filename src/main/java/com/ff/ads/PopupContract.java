package com.ff.ads;

/**
 * The song actions popup (EditPopup), the view of {@link MusicProvider}.
 */
public interface PopupContract extends BaseView {
}
