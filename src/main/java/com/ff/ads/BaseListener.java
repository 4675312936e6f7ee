package com.ff.ads;

/**
 * The view side of the player screens' presenters.
 */
public interface BaseListener extends BaseView {
}
