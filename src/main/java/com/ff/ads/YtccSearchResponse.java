package com.ff.ads;

/**
 * The converter home page's answer (no member is read).
 */
public class YtccSearchResponse {
}
