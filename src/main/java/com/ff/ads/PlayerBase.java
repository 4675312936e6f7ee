package com.ff.ads;

/**
 * Abstract and empty, so concrete subclasses must implement every PlayerContract method.
 */
public abstract class PlayerBase implements PlayerContract {
}
