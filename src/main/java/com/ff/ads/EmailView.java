package com.ff.ads;

/**
 * The feedback screen as EmailPresenter sees it.
 */
public interface EmailView extends BaseView {

    void onFeedbackSuccess();
}
