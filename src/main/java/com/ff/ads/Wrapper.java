package com.ff.ads;

import java.io.IOException;

public interface Wrapper<T> {
  T execute() throws IOException;

  void cancel();

  /**
   * create takes a value of the same type that getType reports.
   */
  interface Factory<T> {
    Class<T> getType();

    Wrapper<T> create(T rawValue);
  }
}
