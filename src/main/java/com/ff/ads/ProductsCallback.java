package com.ff.ads;

/** Told whether the store returned details for the products. */
public interface ProductsCallback {
    void onResult(boolean hasDetails);
}
