/*
 * Implements each ViewUtilsBase operation by calling the View method of the same name, with no
 * checks of its own.
 */
package com.ff.ads;

import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsImpl extends ViewUtilsBase {

  @Override
  public float getTransitionAlpha(View view) {
    return view.getTransitionAlpha();
  }

  @Override
  public void transformMatrixToLocal(View view, Matrix matrix) {
    view.transformMatrixToLocal(matrix);
  }

  @Override
  public void transformMatrixToGlobal(View view, Matrix matrix) {
    view.transformMatrixToGlobal(matrix);
  }

  @Override
  public void setTransitionAlpha(View view, float alpha) {
    view.setTransitionAlpha(alpha);
  }

  @Override
  public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
    // Sets all four bounds in a single call on the View.
    v.setLeftTopRightBottom(left, top, right, bottom);
  }

  @Override
  public void setTransitionVisibility(View view, int visibility) {
    view.setTransitionVisibility(visibility);
  }
}
