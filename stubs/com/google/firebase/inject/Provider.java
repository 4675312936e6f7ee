// Stand-in for Firebase's inject Provider (not served).
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
