package com.ff.liu.newp;

import android.content.Context;

import com.ff.ads.AudioCoverSource;
import com.ff.ads.BasePresenter;
import com.ff.ads.InjectorComponent;
import com.ff.ads.InjectorInterface;
import com.library.musicplay.AbsBasePopup;

public abstract class BasePopup<T extends BasePresenter> extends AbsBasePopup<T> {

    public BasePopup(Context context) {
        super(context);
    }
    public InjectorInterface presenterComponent;
    @Override
    public void initInjector(){
        InjectorComponent.Builder builder = InjectorComponent.builder();
        builder.setAppComponent(((MyApp)AudioCoverSource.getInstance()).getAppComponent());
        presenterComponent=builder.build();
    }
}
