/*
 * Keeps a TextView's input filters and transformation method in step with an enabled flag, so that
 * typed and displayed text gets EmojiCompat emoji spans. The constructor chooses one strategy
 * once. Below KitKat it uses a no-op BaseHelper. Otherwise it uses either an EmojiEnabledHelper
 * that edits the view directly, or an EmojiProxyHelper that checks EmojiCompat.isConfigured() on
 * each guarded call before forwarding to its own EmojiEnabledHelper. Enabling adds one
 * EmojiInputFilter and wraps the transformation in an EmojiTransformationMethod; disabling strips
 * them again. Both the filter and the transformation leave text unchanged until EmojiCompat
 * reports its data loaded.
 */
package com.ff.ads;

import android.graphics.Rect;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;

/**
 * Helper class to automatically handle emoji of a TextView instance. Does nothing pre-KitKat.
 */
public final class EmojiTextViewHelper {

  /**
   * Chosen once in the constructor and never replaced; each public method of the outer class
   * forwards to it.
   */
  public final BaseHelper helper;

  /**
   * Creates an instance by wrapping a given {@link TextView}.
   *
   * @param textView the {@link TextView} instance that'll be wrapped
   * @param expectInitializedEmojiCompat {@code false} to check emoji support before every call
   */
  public EmojiTextViewHelper(TextView textView, boolean expectInitializedEmojiCompat) {
    Preconditions.checkNotNull(textView, "textView cannot be null");
    // Below KitKat every call gets BaseHelper's behaviour: filters and transformation come back as
    // passed and isEnabled is false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      this.helper = new BaseHelper();
    } else {
      // When expectInitializedEmojiCompat is false, the proxy checks EmojiCompat configuration on
      // its guarded calls; when true, the helper assumes EmojiCompat is configured and skips that
      // check.
      this.helper =
          !expectInitializedEmojiCompat
              ? new EmojiTextViewHelper.EmojiProxyHelper(textView)
              : new EmojiTextViewHelper.EmojiEnabledHelper(textView);
    }
  }

  public void setEnabled(boolean enabled) {
    this.helper.setEnabled(enabled);
  }

  /**
   * Only computes the array; the caller must still set it on the view.
   */
  public InputFilter[] getFilters(InputFilter[] filters) {
    return this.helper.getFilters(filters);
  }

  public boolean isEnabled() {
    return this.helper.isEnabled();
  }

  /**
   * In the enabled helper, only true re-applies the transformation; false does nothing.
   */
  public void refreshTransformation(boolean emojiCompatInitialized) {
    this.helper.refreshTransformation(emojiCompatInitialized);
  }

  public TransformationMethod getTransformation(TransformationMethod original) {
    return this.helper.getTransformation(original);
  }

  /**
   * No-op strategy: returns inputs unchanged and reports disabled.
   */
  public static class BaseHelper {
    public void setEnabled(boolean enabled) {}

    public InputFilter[] getFilters(InputFilter[] filters) {
      return filters;
    }

    public boolean isEnabled() {
      return false;
    }

    public void refreshTransformation(boolean emojiCompatInitialized) {}

    public TransformationMethod getTransformation(TransformationMethod original) {
      return original;
    }
  }

  public static class EmojiProxyHelper extends EmojiTextViewHelper.BaseHelper {

    public final EmojiTextViewHelper.EmojiEnabledHelper enabledHelper;

    public EmojiProxyHelper(TextView textView) {
      this.enabledHelper = new EmojiTextViewHelper.EmojiEnabledHelper(textView);
    }

    @Override
    public void setEnabled(boolean enabled) {
      // While EmojiCompat is unconfigured only the flag is stored and the view is left untouched,
      // so later getFilters or getTransformation calls honour it once configuration happens.
      if (this.isUnsupported()) {
        this.enabledHelper.setEnabledFlag(enabled);
      } else {
        this.enabledHelper.setEnabled(enabled);
      }
    }

    @Override
    public InputFilter[] getFilters(InputFilter[] filters) {
      return this.isUnsupported() ? filters : this.enabledHelper.getFilters(filters);
    }

    @Override
    public boolean isEnabled() {
      // Not guarded, so the flag can be read before configuration; it starts true.
      return this.enabledHelper.isEnabled();
    }

    @Override
    public void refreshTransformation(boolean emojiCompatInitialized) {
      if (!this.isUnsupported()) {
        this.enabledHelper.refreshTransformation(emojiCompatInitialized);
      }
    }

    public final boolean isUnsupported() {
      // Read on each call rather than cached, so the proxy starts forwarding as soon as
      // EmojiCompat becomes configured.
      return !EmojiCompat.isConfigured();
    }

    @Override
    public TransformationMethod getTransformation(TransformationMethod transformationMethod) {
      return this.isUnsupported() ? transformationMethod : this.enabledHelper.getTransformation(transformationMethod);
    }
  }

  public static class EmojiEnabledHelper extends EmojiTextViewHelper.BaseHelper {

    public final TextView textView;
    public final EmojiInputFilter emojiFilter;
    /**
     * Starts true; setEnabledFlag changes it without touching the view.
     */
    public boolean enabled;

    public EmojiEnabledHelper(TextView textView) {
      this.textView = textView;
      this.enabled = true;
      this.emojiFilter = new EmojiInputFilter(textView);
    }

    @Override
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      // Transformation first, then filters; each step reads the view's current value and writes
      // back the adjusted one.
      this.applyTransformation();
      this.applyFilters();
    }

    @Override
    public InputFilter[] getFilters(InputFilter[] original) {
      // Disabling removes every EmojiInputFilter instance, not only this helper's own; enabling
      // appends this helper's filter at most once.
      return !this.enabled ? this.removeEmojiFilters(original) : this.addEmojiFilter(original);
    }

    @Override
    public boolean isEnabled() {
      return this.enabled;
    }

    @Override
    public void refreshTransformation(boolean emojiCompatInitialized) {
      if (emojiCompatInitialized) {
        this.applyTransformation();
      }
    }

    public void setEnabledFlag(boolean enabled) {
      this.enabled = enabled;
    }

    public final InputFilter[] addEmojiFilter(InputFilter[] original) {
      int length = original.length;

      // Matches by identity against this helper's filter; returning the same array when it is
      // found keeps repeated calls from growing it.
      for (int i = 0; i < length; ++i) {
        if (original[i] == this.emojiFilter) {
          return original;
        }
      }

      // For example, [a, b] becomes [a, b, emojiFilter]; calling again with that result returns it
      // unchanged.
      InputFilter[] newArray = new InputFilter[original.length + 1];
      System.arraycopy(original, 0, newArray, 0, length);
      newArray[length] = this.emojiFilter;
      return newArray;
    }

    @Override
    public TransformationMethod getTransformation(TransformationMethod original) {
      return this.enabled ? wrapTransformation(original) : unwrapTransformation(original);
    }

    /**
     * Keys are array positions of each EmojiInputFilter, so removeEmojiFilters can skip them by
     * index.
     */
    public final SparseArray<InputFilter> collectEmojiFilters(InputFilter[] filters) {
      SparseArray<InputFilter> inputFilters = new SparseArray<>(1);

      for (int i = 0; i < filters.length; ++i) {
        if (filters[i] instanceof EmojiInputFilter) {
          inputFilters.put(i, filters[i]);
        }
      }

      return inputFilters;
    }

    public final InputFilter[] removeEmojiFilters(InputFilter[] original) {
      SparseArray<InputFilter> toBeRemoved = collectEmojiFilters(original);
      if (toBeRemoved.size() == 0) {
        return original;
      } else {
        int length = original.length;
        // For example, [a, emoji, b] has one match at index 1, so a length-2 array receives a then
        // b in their original order.
        InputFilter[] newArray = new InputFilter[original.length - toBeRemoved.size()];
        int newArrayIndex = 0;
        for (int i = 0; i < length; ++i) {
          if (toBeRemoved.indexOfKey(i) < 0) {
            newArray[newArrayIndex] = original[i];
            ++newArrayIndex;
          }
        }

        return newArray;
      }
    }

    public final TransformationMethod unwrapTransformation(TransformationMethod original) {
      // Removes only one wrapper layer; anything else, including null, is returned as is.
      return original instanceof EmojiTransformationMethod ? ((EmojiTransformationMethod)original).getWrappedMethod() : original;
    }

    public void applyTransformation() {
      // Starts from the view's current method, so an existing one ends up inside the wrapper
      // rather than being replaced.
      TransformationMethod transformationMethod = this.getTransformation(this.textView.getTransformationMethod());
      this.textView.setTransformationMethod(transformationMethod);
    }

    public final TransformationMethod wrapTransformation(TransformationMethod original) {
      // Returning an already wrapped method means repeated enabling never nests wrappers.
      if (original instanceof EmojiTransformationMethod) {
        // already wrapped
        return original;
      }

      // password transformations are left unwrapped
      if (original instanceof PasswordTransformationMethod) {
        return original;
      }

      // A null original is wrapped too; the wrapper then only adds emoji spans.
      return new EmojiTransformationMethod(original);
    }

    public final void applyFilters() {
      InputFilter[] original = this.textView.getFilters();
      InputFilter[] newArray = this.getFilters(original);
      this.textView.setFilters(newArray);
    }
  }

  /**
   * True once EmojiCompat has loaded its emoji data, so text can be processed.
   */
  public static boolean isEmojiLoaded() {
    // The && keeps EmojiCompat.get() from being reached while EmojiCompat is unconfigured.
    return EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED;
  }

  /**
   * Replaces the emoji in the text typed into the view with EmojiCompat's spans.
   */
  public static final class EmojiInputFilter implements InputFilter {
    /**
     * Used only to detect edit mode, where no emoji processing is done.
     */
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
      this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // null keeps the typed text as it is.
      if (textView.isInEditMode() || !isEmojiLoaded()) {
        return null;
      }
      // Processes only the inserted range; when that range covers the whole source, the source is
      // used without calling subSequence.
      CharSequence text = start == 0 && end == source.length() ? source : source.subSequence(start, end);
      // The returned text replaces the inserted range, as InputFilter defines.
      return EmojiCompat.get().process(text, 0, text.length());
    }
  }

  /**
   * Applies the wrapped transformation first, then EmojiCompat's spans to its result.
   */
  public static final class EmojiTransformationMethod implements TransformationMethod {
    /**
     * May be null when the view had no transformation method.
     */
    public final TransformationMethod wrappedMethod;

    public EmojiTransformationMethod(TransformationMethod wrappedMethod) {
      this.wrappedMethod = wrappedMethod;
    }

    public TransformationMethod getWrappedMethod() {
      return wrappedMethod;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
      if (view.isInEditMode()) {
        return source;
      }
      if (wrappedMethod != null) {
        // The wrapped method runs first, so emoji spans are applied to its output.
        source = wrappedMethod.getTransformation(source, view);
      }
      // A null result from the wrapped method is passed through unprocessed.
      return source == null || !isEmojiLoaded() ? source : EmojiCompat.get().process(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
      // Only forwards focus changes; this wrapper adds nothing of its own on focus.
      if (wrappedMethod != null) {
        wrappedMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
      }
    }
  }
}
