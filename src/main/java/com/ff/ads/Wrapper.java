/*
 * Declares a value wrapper whose unwrap may throw IOException and which can be released, plus a
 * factory that creates wrappers for one type.
 */
package com.ff.ads;

import java.io.IOException;

public interface Wrapper<T> {
  T unwrap() throws IOException;

  void release();

  interface Factory<T> {
    Class<T> getType();

    Wrapper<T> create(T rawValue);
  }
}
