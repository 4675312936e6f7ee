/*
 * A common interface over two image sources, a stream and a parcel file descriptor, so that
 * callers can read the image type, read the orientation from the header and decode a Bitmap from
 * the same source. Each implementation wraps its source in a rewinder and goes back to the start
 * before every read. As a result, readType, readOrientation and decodeBitmap may be called in any
 * order and more than once. close releases what the wrapper holds.
 */
package com.ff.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.Preconditions;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ImageDecoder {
  ImageHeaderParser.ImageType readType() throws IOException;

  int readOrientation() throws IOException;

  Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

  void close();

  /** Decodes images using a {@link java.io.InputStream}. */
  final class StreamImageDecoder implements ImageDecoder {

    public final ArrayPool byteArrayPool;
    public final List<ImageHeaderParser> parsers;
    public final InputStreamRewinder bufferedStream;

    public StreamImageDecoder(
        InputStream is, List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
      // checkNotNull fails at construction if the pool or the parser list is null, not later
      // during a read.
      this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
      this.parsers = Preconditions.checkNotNull(parsers);
      // The rewinder buffers the stream through the array pool so the start can be returned to
      // after header parsing has consumed bytes.
      this.bufferedStream = new InputStreamRewinder(is, byteArrayPool);
    }

    @Override
    public ImageHeaderParser.ImageType readType() throws IOException {
      // Rewinding first matters: without it, the parsers would see the stream wherever a previous
      // read left it.
      return ImageHeaderParserUtils.getType(parsers, bufferedStream.rewindAndGet(), byteArrayPool);
    }

    @Override
    public int readOrientation() throws IOException {
      return ImageHeaderParserUtils.getOrientation(parsers, bufferedStream.rewindAndGet(), byteArrayPool);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
      // The bitmap is decoded from the rewound start, so the bytes already consumed by type or
      // orientation reads are seen again.
      return BitmapFactory.decodeStream(bufferedStream.rewindAndGet(), /* outPadding= */ null, options);
    }

    @Override
    public void close() {
      // Releases the buffered stream, returning its pooled buffer.
      bufferedStream.cleanup();
    }
  }

  /** Decodes images using a {@link android.os.ParcelFileDescriptor}. */
  final class FileDescriptorImageDecoder implements ImageDecoder {

    public final ArrayPool byteArrayPool;
    public final List<ImageHeaderParser> parsers;
    public final ParcelFileDescriptorRewinder rewinder;

    public FileDescriptorImageDecoder(
        ParcelFileDescriptor fileDescriptor,
        List<ImageHeaderParser> parsers,
        ArrayPool byteArrayPool) {
      this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
      this.parsers = Preconditions.checkNotNull(parsers);
      // The descriptor rewinder seeks back to the file start for each read instead of buffering
      // bytes.
      this.rewinder = new ParcelFileDescriptorRewinder(fileDescriptor);
    }

    @Override
    public ImageHeaderParser.ImageType readType() throws IOException {
      // The rewinder itself is passed, so the header utilities can rewind it as they need.
      return ImageHeaderParserUtils.getType(
          parsers,
          rewinder,
          byteArrayPool);
    }

    @Override
    public int readOrientation() throws IOException {
      return ImageHeaderParserUtils.getOrientation(
          parsers,
          rewinder,
          byteArrayPool);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
      // Rewinding before decoding puts the descriptor back at the file start after header reads
      // have moved it.
      FileDescriptor fileDescriptor = rewinder.rewindAndGet().getFileDescriptor();
      return BitmapFactory.decodeFileDescriptor(
          fileDescriptor, /* outPadding= */ null, options);
    }

    @Override
    public void close() {
      // file descriptor doesn't have anything to close.
    }
  }
}
