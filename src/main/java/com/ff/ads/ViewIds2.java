package com.ff.ads;

public final class ViewIds2 {
  /**
   * Compile-time constant, so callers inline the value; changing it requires recompiling them.
   */
  public static final int viewId = 2131362630;
}
