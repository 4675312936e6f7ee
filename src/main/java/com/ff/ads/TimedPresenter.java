package com.ff.ads;

/**
 * The sleep timer screen's presenter. The screen talks to the timer service itself, so the
 * presenter only holds the view.
 */
public class TimedPresenter extends WeakValueHolder<BaseListener, MusicRepository> {

    public TimedPresenter(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }
}
