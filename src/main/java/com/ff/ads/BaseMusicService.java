/*
 * Runs music playback as a bound foreground service. Clients call the IMusicPlayer binder, or the
 * timer binder when they bind with ACTION_TIMER, and its methods funnel into play, pause, resume,
 * seekTo, skip and removeMusic. Those drive ExoPlayer, or the float player for entries the
 * application does not report as playable. The float player answers through the FloatCallback
 * methods at the end of the class. Playing state is recomputed in setPlaying, which also
 * reschedules a one-second main-thread ticker that carries both progress reports and the
 * sleep-timer countdown. Entries without a url are looked up on one background thread, and the
 * result is applied on the main thread only if that entry is still current.
 */
package com.ff.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ff.liu.newp.MyApp;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The music service the activities bind to, kept alive in the foreground with an ongoing
 * notification; a tap on the notification opens contentIntent. Subclasses inject themselves and
 * supply the intent. Audio entries play in ExoPlayer over MediaCacheProvider's cache; outside MUMA
 * mode every entry is also handed to the float player (BaseMusicApplication's floatPlayer), which
 * plays the entries that ExoPlayer can't (videos). It keeps the queue, the play mode and the sleep
 * timer, and reports to the registered MusicListeners.
 */
public abstract class BaseMusicService<M extends Model> extends Service implements FloatStateManager.FloatCallback {
    /**
     * The channel and id of the ongoing notification that onCreate passes to startForeground.
     */
    public static final String CHANNEL_ID = "keep_alive";
    public static final int NOTIFICATION_ID = 1001;

    /**
     * Must be set before buildNotification runs, because it goes into the notification's
     * PendingIntent; onCreate calls prepareContentIntent first for that reason.
     */
    public Intent contentIntent;
    public M dataRepository;
    public NewPresenter<M> presenter;

    /**
     * A bind intent with this action gets timerBinder; any other action, or none, gets the player
     * binder.
     */
    public static final String ACTION_TIMER = "com.ff.ads.BaseMusicService.TIMER";
    /**
     * switchPlayMode cycles these in order 0, 1, 2 and back to 0, so their values must stay
     * consecutive from 0.
     */
    public static final int MODE_ORDER = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_SHUFFLE = 2;

    public ExoPlayer player;
    public Handler handler;
    /**
     * The play queue. Entries are found by id through indexOf, not by reference, and every index
     * passed to play refers to this list.
     */
    public final List<MusicEntity> musicList = new ArrayList<>();
    public final List<MusicListener> listeners = new ArrayList<>();
    public MusicEntity currentEntity;
    public int playMode = MODE_ORDER;
    /**
     * The last value given to setPlaying; listeners hear onPlayingChanged only when it flips.
     */
    public boolean playing;
    /** The current entry plays in the float player instead of ExoPlayer. */
    public boolean videoMode;
    /**
     * Filled from the float player's onProgress and onDuration callbacks while videoMode is set;
     * play resets both to 0.
     */
    public long videoPosition;
    public long videoDuration;
    /** elapsedRealtime at which the sleep timer pauses playback, 0 while it is off. */
    public long sleepEndTime;
    public Random random = new Random();
    /** Looks up the file url of entries that come without one (search results). */
    public ExecutorService resolver = Executors.newSingleThreadExecutor();
    /**
     * True from the start of a resolve until its result is handled on the main thread, or until
     * play or stop clears it. isAudioPlaying counts it as playing, so clients see playing during
     * the lookup.
     */
    public boolean resolving;

    @Override
    public void onCreate() {
        super.onCreate();
        // The subclass hooks run before startForeground because buildNotification reads
        // contentIntent, which prepareContentIntent sets.
        initExtraComponents();
        prepareContentIntent();
        startForeground(NOTIFICATION_ID, buildNotification());
        handler = new Handler(Looper.getMainLooper());
        // Media is read through MediaCacheProvider's data source factory and parsed with
        // Mp3ExtractorsFactory.
        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new ProgressiveMediaSource.Factory(
                        MediaCacheProvider.getDataSourceFactory(this), Mp3ExtractorsFactory.INSTANCE))
                .build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                onAudioStateChanged();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Both callbacks recompute playing from play-when-ready and the playback state, so
                // pause and resume in audio mode need not set it themselves.
                onAudioStateChanged();
                // a song that ends just as it is paused (the sleep timer) does not go on to the next
                if (state == Player.STATE_ENDED && !videoMode && player.getPlayWhenReady()) {
                    onCompleted();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The pending ticker is removed and the lookup thread shut down before the player is
        // released, so a queued tick does not run against the released player.
        handler.removeCallbacks(ticker);
        resolver.shutdownNow();
        player.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself carries nothing the service reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ACTION_TIMER.equals(intent.getAction()) ? timerBinder : binder;
    }


    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public final IMusicPlayer.Stub binder = new IMusicPlayer.Stub() {
        @Override
        public MusicEntity getCurrentEntity() {
            return currentEntity;
        }

        @Override
        public List<MusicEntity> getMusicList() {
            // Callers get a copy, so later queue edits do not change a list they already hold.
            return new ArrayList<>(musicList);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public long getCurrentPosition() {
            return BaseMusicService.this.getCurrentPosition();
        }

        @Override
        public long getBufferedPosition() {
            // In video mode no buffering is known, so the video position is reported as the
            // buffered position. ExoPlayer's value is clamped at 0.
            return videoMode ? videoPosition : Math.max(0, player.getBufferedPosition());
        }

        @Override
        public long getDuration() {
            return BaseMusicService.this.getDuration();
        }

        @Override
        public int getPlayMode() {
            return playMode;
        }

        @Override
        public void switchPlayMode() {
            // Example: shuffle (2) plus 1 is 3, and 3 % 3 gives order (0). Listeners are iterated
            // over a copy, so one that unregisters inside its callback does not break the loop.
            playMode = (playMode + 1) % 3;
            for (MusicListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onPlayModeChanged(playMode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (usesFloatPlayer()) {
                getFloatPlayer().updatePlayMode();
            }
        }

        @Override
        public void playOrPause() {
            BaseMusicService.this.playOrPause();
        }

        @Override
        public void playNext() {
            skip(true);
        }

        @Override
        public void playPrevious() {
            skip(false);
        }

        @Override
        public void seekTo(long position) {
            BaseMusicService.this.seekTo(position);
        }

        @Override
        public void updateMusic(MusicEntity entity, boolean video) {
            if (entity == null) return;
            // An entry already queued (same id) is jumped to. Otherwise it is inserted right after
            // the current entry. With queue [A, B, C] and B current, it goes in at 2. With no
            // current entry, indexOf(null) is -1 unless an entry has a null id, so it goes in at
            // 0.
            int index = indexOf(entity.getId());
            if (index < 0) {
                index = indexOf(currentEntity == null ? null : currentEntity.getId()) + 1;
                musicList.add(index, entity);
            }
            play(index, true);
        }

        @Override
        public void selectFromList(List<MusicEntity> list, int index) {
            // An invalid index is rejected before the queue is cleared, so a bad call leaves the
            // old queue intact.
            if (list == null || index < 0 || index >= list.size()) return;
            musicList.clear();
            musicList.addAll(list);
            play(index, true);
        }

        @Override
        public void removeMusic(MusicEntity entity) {
            BaseMusicService.this.removeMusic(entity);
        }

        @Override
        public void registerCallback(MusicListener listener) {
            // Duplicates are skipped by equals, so a listener registered twice is still called
            // once per event.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterCallback(MusicListener listener) {
            listeners.remove(listener);
        }
    };

    public final ISecondaryService.Stub timerBinder = new ISecondaryService.Stub() {
        @Override
        public void setSleepTime(long seconds) {
            // Seconds become an elapsedRealtime deadline. Example: 600 gives now + 600000 ms, and
            // 600000 is dispatched at once. Zero or a negative value cancels the timer and
            // dispatches 0. updateTicker then starts or stops the ticker to match.
            sleepEndTime = seconds > 0 ? SystemClock.elapsedRealtime() + seconds * 1000 : 0;
            dispatchCountdown(seconds > 0 ? seconds * 1000 : 0);
            updateTicker();
        }
    };




    public boolean usesFloatPlayer() {
        return !BaseMusicApplication.getInstance().isMumaEnabled() && getFloatPlayer() != null;
    }

    public FloatStateManager getFloatPlayer() {
        return BaseMusicApplication.getInstance().getFloatPlayer();
    }

    /**
     * Linear search by id. TextUtils.equals lets a null id match an entry whose id is null; -1
     * when absent.
     */
    public int indexOf(String id) {
        for (int i = 0; i < musicList.size(); i++) {
            if (TextUtils.equals(musicList.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    public long getCurrentPosition() {
        // Clamped at 0 so listeners never get a negative position from ExoPlayer.
        return videoMode ? videoPosition : Math.max(0, player.getCurrentPosition());
    }

    public long getDuration() {
        if (videoMode) return videoDuration;
        long duration = player.getDuration();
        // ExoPlayer reports C.TIME_UNSET until the duration is known, for example while nothing is
        // prepared; that is turned into 0.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    /**
     * Makes musicList[index] the current entry and starts it when start is set. It is recorded in
     * the recent list when it starts.
     */
    public void play(int index, boolean start) {
        // The index must lie within musicList. Callers pass a checked range, a wrapped index or an
        // index from indexOf.
        currentEntity = musicList.get(index);
        // Cleared so a lookup still running for the previous entry no longer counts as playing;
        // its result is dropped by resolve's currentEntity check.
        resolving = false;
        // Decided per entry. Without a usable float player every entry goes to ExoPlayer, even one
        // the application does not report as playable.
        videoMode = usesFloatPlayer() && !BaseMusicApplication.getInstance().isPlayable(currentEntity);
        videoPosition = 0;
        videoDuration = 0;
        if (videoMode) {
            // ExoPlayer is emptied in video mode too, so the previous entry's audio does not keep
            // playing next to the float player.
            player.stop();
            player.clearMediaItems();
        } else {
            Uri uri = uriOf(currentEntity);
            player.stop();
            player.clearMediaItems();
            // Play-when-ready is set before prepare or resolve, so the item starts, or stays
            // paused, by itself once it is ready. resolve relies on this for its later prepare.
            player.setPlayWhenReady(start);
            if (uri == null) {
                resolve(currentEntity);
            } else {
                player.setMediaItem(MediaItem.fromUri(uri));
                player.prepare();
            }
        }
        // The float player gets every entry, audio ones included, with the whole queue, and this
        // service is set as its callback on each call.
        if (usesFloatPlayer()) {
            FloatStateManager floatPlayer = getFloatPlayer();
            floatPlayer.setCallback(this);
            floatPlayer.playMusic(musicList, currentEntity);
            if (!start) {
                floatPlayer.pauseVideo();
            }
        }
        for (MusicListener listener : new ArrayList<>(listeners)) {
            try {
                listener.onMusicChanged(currentEntity);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // In audio mode this is true at once while a lookup runs or once the item is prepared with
        // play-when-ready. In video mode it follows start alone.
        setPlaying(start && (videoMode || isAudioPlaying()));
        if (start) {
            BaseMusicApplication.getInstance().getDbManager().addRecent(currentEntity);
        }
    }

    /** The downloaded file, else the entry's url; null when it has none. */
    public Uri uriOf(MusicEntity entity) {
        // A download counts only when the entry is marked successful and the file named after its
        // id exists in DOWNLOAD_DIR.
        File file = new File(AppConstants.DOWNLOAD_DIR + entity.getId());
        if (entity.getIsDownloadSuccess() && file.exists()) {
            return Uri.fromFile(file);
        }
        String url = entity.getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A url starting with "/" is a local path and becomes a file uri; anything else is parsed
        // as given.
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    /**
     * Asks the converter (the download engine's lookup) for the entry's file url off the main
     * thread, then prepares it; the player's play-when-ready flag says whether it starts.
     */
    public void resolve(MusicEntity entity) {
        resolving = true;
        resolver.execute(() -> {
            String url = null;
            try {
                // Runs on the resolver thread. Any exception is logged and leaves url null.
                url = ((AppComponent) ((MyApp) getApplication()).getAppComponent()).downloadProvider.get().resolveUrl(entity.getId());
            } catch (Exception e) {
                AppLogger.log("no stream for " + entity.getId() + ": " + e);
            }
            String resolved = url;
            handler.post(() -> {
                // Reference comparison drops the result if another entry became current, or the
                // entry switched to the float player, while the lookup ran.
                if (currentEntity != entity || videoMode) return;
                resolving = false;
                // With no url, no item is set. The idle player with resolving cleared makes
                // onAudioStateChanged report not playing, and a later resume sees zero media items
                // and looks the url up again.
                if (resolved != null) {
                    player.setMediaItem(MediaItem.fromUri(resolved));
                    player.prepare();
                }
                onAudioStateChanged();
            });
        });
    }

    public void playOrPause() {
        if (currentEntity == null) {
            // With nothing current, play starts the first queued entry; an empty queue does
            // nothing.
            if (!musicList.isEmpty()) {
                play(0, true);
            }
            return;
        }
        if (playing) {
            pause();
        } else {
            resume();
        }
    }

    public void pause() {
        // In audio mode playing flips through ExoPlayer's listener. The float player reports
        // nothing here, so video mode sets it directly. The float player is paused in both modes
        // because it holds every entry.
        if (!videoMode) {
            player.pause();
        }
        if (usesFloatPlayer()) {
            getFloatPlayer().pauseVideo();
        }
        if (videoMode) {
            setPlaying(false);
        }
    }

    public void resume() {
        if (!videoMode) {
            // After an error or the end the player is idle or ended and must be prepared again;
            // an entry whose url could not be found is looked up again.
            if (player.getMediaItemCount() == 0) {
                if (!resolving) {
                    resolve(currentEntity);
                }
            } else if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            // Calling play also sets play-when-ready, so a lookup started just above begins
            // playback as soon as it prepares.
            player.play();
        }
        if (usesFloatPlayer()) {
            // Audio or not, the float player is restarted on the current entry, mirroring pause.
            getFloatPlayer().startVideo(currentEntity);
        }
        if (videoMode) {
            setPlaying(true);
        }
    }

    public void seekTo(long position) {
        if (currentEntity == null) return;
        if (videoMode) {
            // In video mode the position is stored locally and pushed to the float player, since
            // ExoPlayer holds nothing.
            videoPosition = position;
            getFloatPlayer().syncProgress(position, videoDuration, -1);
        } else {
            player.seekTo(position);
        }
        // Progress goes out at once rather than on the next tick, so clients see the seek
        // immediately.
        dispatchProgress();
    }

    /**
     * Next or previous entry: in order and single mode the neighbour, wrapping at both ends; in
     * shuffle mode a random other entry.
     */
    public void skip(boolean next) {
        if (musicList.isEmpty()) return;
        int index = indexOf(currentEntity == null ? null : currentEntity.getId());
        int size = musicList.size();
        // Shuffle picks another entry with no repeat of the current one. Example: size 5 and index
        // 2 give nextInt(4) in 0..3; values of 2 or more shift up by one, giving 0, 1, 3 or 4 with
        // equal chance.
        if (playMode == MODE_SHUFFLE && size > 1) {
            int other = random.nextInt(size - 1);
            index = other >= index ? other + 1 : other;
        } else if (index < 0) {
            index = 0;
        } else {
            // Wraps at both ends. With size 5, next from 4 gives 0 and previous from 0 gives (0 -
            // 1 + 5) % 5 = 4. Single mode skips to the neighbour as well; only onCompleted repeats
            // the entry.
            index = next ? (index + 1) % size : (index - 1 + size) % size;
        }
        play(index, true);
    }

    /** Drops the entry from the queue; when it is the current one, the entry after it takes over. */
    public void removeMusic(MusicEntity entity) {
        // Entries are matched by id, and a null or unqueued entry is ignored.
        int index = entity == null ? -1 : indexOf(entity.getId());
        if (index < 0) return;
        boolean isCurrent = currentEntity != null && TextUtils.equals(currentEntity.getId(), entity.getId());
        musicList.remove(index);
        if (!isCurrent) {
            if (usesFloatPlayer()) {
                getFloatPlayer().updatePlaylist(musicList);
            }
            return;
        }
        if (musicList.isEmpty()) {
            stop();
            onPlaylistEmpty();
        } else {
            // The entry that moved into the removed slot takes over, wrapping to the start, and
            // keeps the current play or pause state. Example: [A, B, C] with B current drops to
            // [A, C], and 1 % 2 plays C. Removing C at 2 from [A, B, C] plays 2 % 2 = 0, which is
            // A.
            play(index % musicList.size(), playing);
        }
    }

    /** Clears the current entry and closes the float player. */
    public void stop() {
        player.stop();
        resolving = false;
        player.clearMediaItems();
        currentEntity = null;
        videoMode = false;
        // This is the same test as usesFloatPlayer, written out.
        if (getFloatPlayer() != null && !BaseMusicApplication.getInstance().isMumaEnabled()) {
            getFloatPlayer().release();
        }
        for (MusicListener listener : new ArrayList<>(listeners)) {
            try {
                // A null entry tells clients that nothing is current.
                listener.onMusicChanged(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        setPlaying(false);
    }

    public boolean isAudioPlaying() {
        int state = player.getPlaybackState();
        // Example: play-when-ready with the state BUFFERING or READY is playing. IDLE or ENDED
        // counts as playing only while a url lookup is pending.
        return player.getPlayWhenReady() && (resolving || (state != Player.STATE_IDLE && state != Player.STATE_ENDED));
    }

    public void onAudioStateChanged() {
        // In video mode ExoPlayer is idle and its state is ignored; onPlayStateChanged reports the
        // float player's state instead.
        if (!videoMode && currentEntity != null) {
            setPlaying(isAudioPlaying());
        }
    }

    public void setPlaying(boolean isPlaying) {
        if (playing != isPlaying) {
            playing = isPlaying;
            for (MusicListener listener : new ArrayList<>(listeners)) {
                try {
                    listener.onPlayingChanged(isPlaying);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        // These run even when playing did not change, so every call refreshes progress and the
        // ticker.
        dispatchProgress();
        updateTicker();
    }

    /** The ticker runs once a second while something plays or the sleep timer counts down. */
    public void updateTicker() {
        // Removing first keeps at most one ticker pending, however often this is called.
        handler.removeCallbacks(ticker);
        if (playing || sleepEndTime > 0) {
            handler.postDelayed(ticker, 1000);
        }
    }

    public void tick() {
        if (playing) {
            dispatchProgress();
        }
        if (sleepEndTime > 0) {
            // Example: deadline 100000 and now 99500 dispatches 500 ms. At zero or below, the
            // timer is cleared, the TIMEING_TYPE preference is reset to 0 and playback is paused.
            // 0 is dispatched once, and the ticker stops unless something still plays.
            long remaining = sleepEndTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                sleepEndTime = 0;
                PrefsUtil.putValue(this, "TIMEING_TYPE", 0);
                if (playing) {
                    pause();
                }
                remaining = 0;
            }
            dispatchCountdown(remaining);
        }
        updateTicker();
    }

    public void dispatchProgress() {
        if (currentEntity == null) return;
        long position = getCurrentPosition();
        long duration = getDuration();
        long buffered = videoMode ? videoPosition : Math.max(0, player.getBufferedPosition());
        // In video mode the float player owns its progress. In audio mode the service pushes
        // ExoPlayer's progress to the float player.
        if (!videoMode && usesFloatPlayer()) {
            getFloatPlayer().updateProgress(duration, position);
        }
        for (MusicListener listener : new ArrayList<>(listeners)) {
            try {
                listener.onProgressUpdate(position, buffered, duration);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void dispatchCountdown(long remaining) {
        for (MusicListener listener : new ArrayList<>(listeners)) {
            try {
                listener.onCountdownChanged(remaining);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // The float player's callbacks.

    @Override
    public void onCloseClicked() {
        stop();
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    @Override
    public void onAction(int action, int events) {
        if (action == FloatStateManager.ACTION_PREVIOUS) {
            skip(false);
        } else if (action == FloatStateManager.ACTION_NEXT) {
            skip(true);
        } else if (action == FloatStateManager.ACTION_PLAY_MODE) {
            try {
                // Routed through the binder so listeners and the float player are updated as for a
                // client call. The catch exists because the stub method declares RemoteException.
                binder.switchPlayMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPauseClicked() {
        // Only pauses; a click while paused does nothing.
        if (playing) {
            pause();
        }
    }

    @Override
    public void onPlayClicked() {
        playOrPause();
    }

    @Override
    public void onDuration(float duration) {
        videoDuration = (long) duration;
    }

    @Override
    public void onMusicChanged(MusicEntity musicEntity) {
        // Follows the float player onto another entry only if that entry is queued; unknown
        // entries are ignored.
        int index = musicEntity == null ? -1 : indexOf(musicEntity.getId());
        if (index >= 0) {
            play(index, true);
        }
    }

    @Override
    public void onPlayStateChanged(boolean state) {
        // Outside video mode the float player's state is ignored, since ExoPlayer's listener sets
        // playing then.
        if (videoMode) {
            setPlaying(state);
        }
    }

    @Override
    public void onProgress(float duration, float position) {
        if (videoMode) {
            videoDuration = (long) duration;
            videoPosition = (long) position;
        }
    }

    @Override
    public void onCompleted() {
        // Reached from ExoPlayer's end of media and from the float player. Single mode replays the
        // same entry; other modes advance as skip(true) does, so shuffle picks at random.
        if (currentEntity == null) return;
        int index = indexOf(currentEntity.getId());
        if (playMode == MODE_SINGLE && index >= 0) {
            play(index, true);
        } else {
            skip(true);
        }
    }

    @Override
    public void onRemove(int i) {
        // The whole current playback stops, whatever index is given.
        stop();
    }

    @Override
    public void onSeek(float position) {
        seekTo((long) position);
    }

    public Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating one with an existing id just updates
            // it, so repeated calls are harmless. Low importance keeps the notification silent.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.keep_alive_text))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    /**
     * Sets contentIntent, the screen a tap on the notification opens.
     */
    public abstract void prepareContentIntent();

    /**
     * Called when the play queue has become empty.
     */
    public abstract void onPlaylistEmpty();

    /**
     * Whether songs are resolved through the first (H5) fallback url type.
     */
    public abstract boolean usesFirstFallback();

    /**
     * Injects the repository and the presenter.
     */
    public abstract void initExtraComponents();

    /**
     * Brings the app's start screen up while something loads.
     */
    public abstract void showLoadingTip();
}
