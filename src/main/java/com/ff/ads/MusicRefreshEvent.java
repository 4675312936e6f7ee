package com.ff.ads;

/**
 * Posted after the stored song lists or songs changed, so the screens showing them reload.
 */
public class MusicRefreshEvent {
    public final boolean refresh;

    public MusicRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
