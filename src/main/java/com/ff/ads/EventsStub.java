package com.ff.ads;

public final class EventsStub extends Events.Listener {
  public Events.Event getEvent() {
    // throw null raises a NullPointerException, so this never returns an event.
    throw null;
  }
}
