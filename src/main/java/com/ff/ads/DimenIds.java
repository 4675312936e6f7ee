/*
 * Declares six int constants named as resource ids; their values are fixed at compile time.
 */
package com.ff.ads;

public final class DimenIds {
  public static final int firstResId = 2131165783;
  public static final int secondResId = 2131165773;
  public static final int thirdResId = 2131165774;
  public static final int fourthResId = 2131165775;
  public static final int fifthResId = 2131165785;
  public static final int sixthResId = 2131165784;
}
