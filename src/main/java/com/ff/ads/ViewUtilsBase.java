package com.ff.ads;

import android.graphics.Matrix;
import android.view.View;

/**
 * The view operations transitions need; ViewUtilsImpl hands each one to the platform View.
 */
public abstract class ViewUtilsBase {

  public abstract float getTransitionAlpha(View view);

  public abstract void setTransitionAlpha(View view, float alpha);

  public abstract void transformMatrixToLocal(View view, Matrix matrix);

  public abstract void transformMatrixToGlobal(View view, Matrix matrix);

  public abstract void setLeftTopRightBottom(View v, int left, int top, int right, int bottom);

  public abstract void setTransitionVisibility(View view, int visibility);
}
