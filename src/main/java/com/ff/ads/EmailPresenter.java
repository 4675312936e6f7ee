/*
 * Sends feedback through the repository on the io scheduler and reports back on the view's UI
 * scheduler. A result of 1 calls onFeedbackSuccess; any other value, null included, shows the
 * feedback_failed string.
 */
package com.ff.ads;

import com.lightmp3music.free.music.download.R;

import io.reactivex.schedulers.Schedulers;

/**
 * Feedback presenter: sends the title and content to the server's feedback endpoint, which
 * answers 1 when it took them.
 */
public class EmailPresenter extends WeakValueHolder<EmailView, MusicRepository> {

    public EmailPresenter(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    public void submitFeedback(String title, String content) {
        value.showPopup();
        model.submitFeedback(title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Integer>(value) {
                    @Override
                    public void onNext(Integer result) {
                        // Runs BaseObserver's own onNext handling before the result is checked.
                        super.onNext(result);
                        // The null check comes first because unboxing a null Integer in result ==
                        // 1 would throw NullPointerException.
                        if (result != null && result == 1) {
                            value.onFeedbackSuccess();
                        } else {
                            value.showMessage(value.getAppContext().getString(R.string.feedback_failed));
                        }
                    }
                });
    }
}
