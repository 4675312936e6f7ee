package com.ff.ads;

import android.text.TextUtils;

import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the search screen and of its result tabs: history, suggestions and the searches. A
 * search of a first page (no page token) stores its keyword in the history.
 * Language and country come from the app, client version and key from the remote config.
 */
public class MusicListProvider extends WeakValueHolder<SearchResultView, MusicRepository> {
    public Disposable suggestRequest;

    public MusicListProvider(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    /**
     * Reloads the search history, newest first.
     */
    public void refresh() {
        Observable.fromCallable(model::getHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<HistoryEntity>>(value) {
                    @Override
                    public void onNext(List<HistoryEntity> history) {
                        super.onNext(history);
                        if (value != null) {
                            value.onHistoryReceived(history);
                        }
                    }
                });
    }

    public void deleteHistory(HistoryEntity history) {
        Observable.fromCallable(() -> {
            model.deleteHistory(history);
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Boolean>(null));
    }

    /**
     * Asks for suggestions of the typed text; the answer replaces the list. Empty text gives an
     * empty list at once. A newer request cancels the one still running.
     */
    public void requestSuggestions(String input) {
        resetSearch();
        if (input == null || input.trim().isEmpty()) {
            value.onKeywordsReceived(new ArrayList<>());
            return;
        }
        suggestRequest = musicApi.fetchSearchSuggestions(input, language(), country(), config().getClientVersion(), config().getRequestKey())
                .map(SearchSuggestionsResponse::getSuggestions)
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(keywords -> {
                    if (value != null) {
                        value.onKeywordsReceived(keywords);
                    }
                }, e -> AppLogger.log("suggestions failed: " + e));
    }

    /**
     * A search starts: a suggestion answer still on its way must not show the list again.
     */
    public void resetSearch() {
        if (suggestRequest != null) {
            suggestRequest.dispose();
            suggestRequest = null;
        }
    }

    /**
     * The free tab: the video search, one page.
     */
    public void searchFreeMusic(String keyword, boolean showLoading) {
        begin(keyword, null, showLoading);
        musicApi.searchVideos(keyword, null, language(), country(), config().getClientVersion(), config().getRequestKey())
                .map(page -> {
                    List<MusicEntity> musics = new ArrayList<>();
                    for (MusicSearchItem item : items(page, 1)) {
                        musics.add(toEntity(item));
                    }
                    return musics;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<MusicEntity>>(value) {
                    @Override
                    public void onNext(List<MusicEntity> musics) {
                        super.onNext(musics);
                        if (value != null) {
                            value.onMusicListLoaded(musics);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (value != null) {
                            value.onMusicListLoaded(null);
                        }
                    }
                });
    }

    public void searchMusic(String keyword, String pageToken, boolean showLoading) {
        searchSongs(keyword, null, null, pageToken, showLoading);
    }

    /**
     * The music search (params: a result filter, visitorData: the session the server gave); the
     * next page is asked with the token of the page before.
     */
    public void searchSongs(String keyword, String params, String visitorData, String pageToken, boolean showLoading) {
        begin(keyword, pageToken, showLoading);
        musicApi.searchMusic(keyword, params, visitorData, pageToken, language(), country(), config().getClientVersion(), config().getRequestKey())
                .map(page -> new MusicResult(items(page, 0), page.getNextPageToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<MusicResult>(value) {
                    @Override
                    public void onNext(MusicResult result) {
                        super.onNext(result);
                        if (value != null) {
                            value.onMusicResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (value != null) {
                            value.onMusicResult(null);
                        }
                    }
                });
    }

    /**
     * The playlist search.
     */
    public void searchSongList(String keyword, String pageToken, boolean showLoading) {
        begin(keyword, pageToken, showLoading);
        musicApi.searchFilteredVideos(keyword, pageToken, language(), country(), config().getClientVersion(), config().getRequestKey())
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<SearchPage>(value) {
                    @Override
                    public void onNext(SearchPage page) {
                        super.onNext(page);
                        if (value != null) {
                            value.onSongListResult(page);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (value != null) {
                            value.onSongListResult(null);
                        }
                    }
                });
    }

    /**
     * Shows the loading popup if asked; a first page stores the keyword in the history and tells
     * the screens to refresh (the search screen reloads its history list).
     */
    public final void begin(String keyword, String pageToken, boolean showLoading) {
        if (showLoading) {
            value.showPopup();
        }
        if (TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(pageToken)) {
            return;
        }
        Observable.fromCallable(() -> {
            // Both result tabs store the same keyword at once; one at a time keeps it stored once.
            synchronized (MusicListProvider.class) {
                model.saveHistory(keyword.trim());
            }
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Boolean>(null) {
            @Override
            public void onNext(Boolean saved) {
                BusManager.getInstance().post(new RefreshEvent());
            }
        });
    }

    /**
     * The song rows of every shelf (album and artist cards are left out).
     */
    public static List<MusicSearchItem> items(SectionedSearchPage page, int mv) {
        List<MusicSearchItem> items = new ArrayList<>();
        for (SearchSection<?> section : page.getSections()) {
            for (Object item : section.getItems()) {
                if (item instanceof Song) {
                    items.add(new MusicSearchItem((Song) item, mv));
                }
            }
        }
        return items;
    }

    public static MusicEntity toEntity(MusicSearchItem item) {
        MusicEntity music = new MusicEntity();
        music.setId(item.getId());
        music.setTitle(item.getTitle());
        music.setAuthor(item.getAuthor());
        music.setAuthorId(item.getAuthorId());
        music.setAuthorType(item.getAuthorType());
        music.setIs_mv(item.isMv());
        music.setTime(item.getTime());
        music.setPic(item.getPic());
        return music;
    }

    public static String language() {
        return BaseMusicApplication.getInstance().getLanguage();
    }

    public static String country() {
        return BaseMusicApplication.getInstance().getCountry();
    }

    public static RemoteConfig config() {
        return BaseMusicApplication.getInstance().getRemoteConfig();
    }
}
