package com.ff.ads;

/** The base that BillingBase extends; nothing calls either, so it has no members. */
public class SupportBase {
}
