package com.ff.ads;

import com.google.android.exoplayer2.Player;

/**
 * Abstract and empty, so concrete subclasses must implement every Player method.
 */
public abstract class PlayerBase implements Player {
}
