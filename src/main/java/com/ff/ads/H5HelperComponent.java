/*
 * One dependency-injection entry point, taking the H5Helper to be filled.
 */
package com.ff.ads;

import com.ff.liu.newp.H5Helper;

public interface H5HelperComponent {

    void inject(H5Helper helper);
}
