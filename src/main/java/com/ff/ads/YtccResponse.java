package com.ff.ads;

/**
 * The watch-tracking endpoint's answer (no member is read).
 */
public class YtccResponse {
}
