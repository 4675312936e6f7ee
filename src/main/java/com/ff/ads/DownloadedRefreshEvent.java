package com.ff.ads;

/**
 * Posted when a download has finished, so the downloaded list reloads.
 */
public class DownloadedRefreshEvent {
}
