// Stand-in for Firebase's ComponentRuntime (not served): nothing in the app needs its components.
package com.google.firebase.components;

public class ComponentRuntime {

    public static class Builder {
        public static void addComponentRegistrar(ComponentRegistrar registrar) {
        }
    }
}
