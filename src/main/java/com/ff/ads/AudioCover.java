package com.ff.ads;

import android.content.Context;

import java.util.Objects;

/**
 * Glide model for the picture embedded in an audio file (also called AudioCoverModel); loaded by
 * AudioCoverLoader. Equal for the same url, so Glide caches one picture per file.
 */
public class AudioCover {
    public final Context context;
    public final String url;

    public AudioCover(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioCover && Objects.equals(url, ((AudioCover) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }

    @Override
    public String toString() {
        return "AudioCover{" + url + "}";
    }
}
