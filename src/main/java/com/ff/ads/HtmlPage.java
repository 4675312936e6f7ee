package com.ff.ads;

/**
 * A page fetched as a whole (service worker, results page; no member is read).
 */
public class HtmlPage {
}
