/*
 * Declares an empty subclass of SupportBase that adds no members of its own.
 */
package com.ff.ads;

public class BillingBase extends SupportBase {
}
