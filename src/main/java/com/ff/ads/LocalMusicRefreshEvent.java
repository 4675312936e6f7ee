package com.ff.ads;

/**
 * Posted when the local songs have been scanned again.
 */
public class LocalMusicRefreshEvent {
}
