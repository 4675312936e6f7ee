package com.ff.ads;

/**
 * Posted when a download was queued, started, paused, cancelled, failed or finished.
 */
public class DownloadStateEvent {
}
