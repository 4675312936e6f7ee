package com.ff.ads;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class RegistrarProvider implements Provider {

  public final ComponentRegistrar registrar;

  public RegistrarProvider(ComponentRegistrar registrar) {
    this.registrar = registrar;
  }

  /**
   * Each call passes the registrar to ComponentRuntime.Builder.addComponentRegistrar, then returns
   * that same registrar, never a new object.
   */
  @Override
  public final Object get() {
    ComponentRuntime.Builder.addComponentRegistrar(registrar);
    return registrar;
  }
}
