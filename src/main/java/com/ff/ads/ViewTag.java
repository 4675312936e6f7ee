package com.ff.ads;

/**
 * A value that ViewTags stores on a view under its own key.
 */
public interface ViewTag {
}
