/*
 * Empty deprecated class with no fields or methods.
 */
package com.ff.ads;

@Deprecated
public class LegacyMarker {
}
