// Stand-in for Firebase's ComponentRegistrar (not served).
package com.google.firebase.components;

public interface ComponentRegistrar {
}
