/*
 * Empty class with no fields or methods.
 */
package com.ff.ads;

public class Placeholder {
}
