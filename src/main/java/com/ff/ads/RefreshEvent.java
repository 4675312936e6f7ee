package com.ff.ads;

/**
 * Posted when the home browse content or the new-release lists have been replaced.
 */
public class RefreshEvent {
}
