package com.ff.ads;

/**
 * The page fetchYoutubePage loads (no member is read).
 */
public class JsFunctionResponse {
}
