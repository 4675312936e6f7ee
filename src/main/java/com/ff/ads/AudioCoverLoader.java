/*
 * Glide data fetcher that reads the cover picture embedded in an audio file through
 * MediaMetadataRetriever and hands it to Glide as an in-memory InputStream. loadData creates the
 * retriever and keeps it in a field, and cleanup releases whatever instance that field holds.
 */
package com.ff.ads;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class AudioCoverLoader implements DataFetcher<InputStream> {
    public final AudioCover audioModel;
    public MediaMetadataRetriever retriever;

    public AudioCoverLoader(AudioCover audioModel) {
        this.audioModel = audioModel;
    }

    @Override
    public DataSource getDataSource() {
        // LOCAL tells Glide the bytes come from the device, not from a remote source.
        return DataSource.LOCAL;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            retriever.release();
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked throwable from release leave cleanup, which declares
            // none; the outer throw is never reached because sneakyThrow itself throws.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        retriever = new MediaMetadataRetriever();

        try {
            // With a null or empty url, no data source is set before the picture is read.
            if (!TextUtils.isEmpty(audioModel.url)) {
                retriever.setDataSource(audioModel.context,
                        Uri.parse(audioModel.url));
            }

            byte[] bytes = retriever.getEmbeddedPicture();
            // A null result means the file has no embedded picture, and it is reported as a failed
            // load rather than an empty stream.
            if (bytes != null) {
                InputStream inputStream = new ByteArrayInputStream(bytes);
                callback.onDataReady(inputStream);
            } else {
                callback.onLoadFailed(new Exception("load audio cover fail"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoadFailed(new Exception("load audio cover fail"));
        }
    }

    @Override
    public void cancel() {

    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
