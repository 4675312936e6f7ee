/*
 * A MusicRepository-backed state holder that gets its dependencies from MyApp's app component,
 * reports whether AdManager has the "url_type_h5" switch on, and releases AdManager when it is
 * released.
 */
package com.ff.liu.newp;

import com.ff.ads.AdManager;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.ComponentInjector;
import com.ff.ads.MusicRepository;
import com.ff.ads.StateHolder;

public class H5Helper extends StateHolder<MusicRepository> {
    @Override
    public void injectDependencies() {
        ComponentInjector.Builder builder = ComponentInjector.builder();
        builder.setComponent(((MyApp)BaseMusicApplication.getInstance()).getAppComponent());
        builder.build().inject(this);
    }

    @Override
    public boolean usesH5Url(){
        return AdManager.isEnabled("url_type_h5");
    }
    @Override
    public void onRelease()
    {
        AdManager.release();
    }
}
