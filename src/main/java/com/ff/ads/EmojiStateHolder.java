/*
 * Holds an EmojiCompat init callback and an EmojiMetadata in public fields, with static getters
 * that read them from a given holder.
 */
package com.ff.ads;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiMetadata;

public final class EmojiStateHolder {

    /**
     * Both fields start null until a caller assigns them.
     */
    public EmojiCompat.InitCallback callback;
    public EmojiMetadata spanData;

    /**
     * Reads the field directly; a null holder throws NullPointerException.
     */
    public static final EmojiMetadata getSpanData(EmojiStateHolder holder) {
        return holder.spanData;
    }

    public static final EmojiCompat.InitCallback getCallback(EmojiStateHolder holder) {
        return holder.callback;
    }

    public final void reset() {
        throw null;
    }
}
