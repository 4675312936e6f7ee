/*
 * The overloaded inject defaults give callers one method name. Each forwards to the matching
 * type-named method that an implementation provides.
 */
package com.ff.ads;

import com.ff.liu.ui.YtSearchResultFragment;
import com.ff.liu.ui.dialog.EditPopup;
import com.ff.liu.ui.dialog.NewSonglistPopup;

/**
 * Injects the search result fragment and the popups with their presenters.
 */
public interface InjectorInterface {

    void injectYtSearchResultFragment(YtSearchResultFragment fragment);

    void injectEditPopup(EditPopup popup);

    void injectNewSonglistPopup(NewSonglistPopup popup);

    /**
     * The overload is picked at compile time from the argument's declared type.
     */
    default void inject(YtSearchResultFragment fragment) {
        injectYtSearchResultFragment(fragment);
    }

    default void inject(EditPopup popup) {
        injectEditPopup(popup);
    }

    default void inject(NewSonglistPopup popup) {
        injectNewSonglistPopup(popup);
    }
}
