package com.ff.ads;

public final class StateHolder {

    public EmojiCompatRegistry.Callback callback;
    public EmojiSpanData spanData;

    /**
     * Reads the field directly; a null holder throws NullPointerException.
     */
    public static final EmojiSpanData getSpanData(StateHolder holder) {
        return holder.spanData;
    }

    public static final EmojiCompatRegistry.Callback getCallback(StateHolder holder) {
        return holder.callback;
    }

    public final void reset() {
        throw null;
    }
}
