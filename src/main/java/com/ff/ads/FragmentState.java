/*
 * Captures a Fragment's identity and flags in a Parcelable snapshot. The Fragment constructor
 * reads public getters, plus mWho, mFromLayout, mContainerId and mMaxState through reflection. The
 * Parcel constructor reads back exactly what writeToParcel writes, in the same order, so the two
 * must change together. savedState is the only mutable field: the Fragment constructor leaves it
 * null, and it is filled by a caller or read from a parcel. toString gives a one-line summary.
 */
package com.ff.ads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.lang.reflect.Field;

/**
 * Holds the data of a fragment in a parcelable form.
 */
@SuppressLint("BanParcelableUsage")
public final class FragmentState implements Parcelable {
  public final String className;
  public final String who;
  public final boolean fromLayout;
  public final int fragmentId;
  public final int containerId;
  public final String tag;
  public final boolean retainInstance;
  public final boolean removing;
  public final boolean detached;
  public final Bundle arguments;
  public final boolean hidden;
  /**
   * Stores the ordinal of a Lifecycle.State, so its meaning depends on that enum's declaration
   * order.
   */
  public final int maxStateOrdinal;

  public Bundle savedState;

  public FragmentState(Fragment frag) {
    className = frag.getClass().getName();
    who = (String) fragmentField(frag, "mWho");
    // Unboxing casts: a missing field makes fragmentField throw IllegalStateException, and a field
    // of another type throws ClassCastException here.
    fromLayout = (Boolean) fragmentField(frag, "mFromLayout");
    fragmentId = frag.getId();
    containerId = (Integer) fragmentField(frag, "mContainerId");
    tag = frag.getTag();
    retainInstance = frag.getRetainInstance();
    removing = frag.isRemoving();
    detached = frag.isDetached();
    arguments = frag.getArguments();
    hidden = frag.isHidden();
    maxStateOrdinal = ((Lifecycle.State) fragmentField(frag, "mMaxState")).ordinal();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(128);
    sb.append("FragmentState{");
    sb.append(className);
    sb.append(" (");
    sb.append(who);
    sb.append(")}:");
    if (fromLayout) {
      sb.append(" fromLayout");
    }
    // Prints the container id, not fragmentId, in hex, and omits it when zero; for example, 255
    // prints as id=0xff.
    if (containerId != 0) {
      sb.append(" id=0x");
      sb.append(Integer.toHexString(containerId));
    }
    if (tag != null && !tag.isEmpty()) {
      sb.append(" tag=");
      sb.append(tag);
    }
    if (retainInstance) {
      sb.append(" retainInstance");
    }
    if (removing) {
      sb.append(" removing");
    }
    if (detached) {
      sb.append(" detached");
    }
    if (hidden) {
      sb.append(" hidden");
    }
    return sb.toString();
  }

  public static final Creator<FragmentState> CREATOR =
      new Creator<FragmentState>() {
        @Override
        public FragmentState createFromParcel(Parcel in) {
          return new FragmentState(in);
        }

        @Override
        public FragmentState[] newArray(int size) {
          return new FragmentState[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(className);
    dest.writeString(who);
    // Booleans are written as 1 or 0; the reader treats any non-zero value as true.
    dest.writeInt(fromLayout ? 1 : 0);
    dest.writeInt(fragmentId);
    dest.writeInt(containerId);
    dest.writeString(tag);
    dest.writeInt(retainInstance ? 1 : 0);
    dest.writeInt(removing ? 1 : 0);
    dest.writeInt(detached ? 1 : 0);
    dest.writeBundle(arguments);
    dest.writeInt(hidden ? 1 : 0);
    // savedState is written between hidden and maxStateOrdinal, and the Parcel constructor must
    // read it in that same position.
    dest.writeBundle(savedState);
    dest.writeInt(maxStateOrdinal);
  }

  public FragmentState(Parcel in) {
    className = in.readString();
    who = in.readString();
    fromLayout = in.readInt() != 0;
    fragmentId = in.readInt();
    containerId = in.readInt();
    tag = in.readString();
    retainInstance = in.readInt() != 0;
    removing = in.readInt() != 0;
    detached = in.readInt() != 0;
    arguments = in.readBundle();
    hidden = in.readInt() != 0;
    savedState = in.readBundle();
    maxStateOrdinal = in.readInt();
  }

  /**
   * Reads a field that Fragment keeps to its own package and offers no getter for.
   */
  public static Object fragmentField(Fragment frag, String name) {
    try {
      // getDeclaredField searches only Fragment itself, so the name must be a field declared there
      // and not in a subclass.
      Field field = Fragment.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(frag);
    } catch (ReflectiveOperationException e) {
      // Wraps reflection failures unchecked, so a renamed field makes the constructor fail at
      // runtime.
      throw new IllegalStateException(e);
    }
  }
}
