/*
 * Keeps one Task per song in tasks, guarded by synchronizing on that list, and moves it from
 * waiting to running and then out of the list, or to paused on pause, failure or cancel. enqueue,
 * toggleDownload and cancelDownload only change state under the lock; the single download thread
 * takes each submitted task through run, which resolves the URL and streams bytes in fetch,
 * checking task.state between chunks so a pause or cancel stops it mid-file. Each change is posted
 * to the main thread, which calls the registered callbacks and posts bus events. The list is
 * filled from the DB on first use by ensureLoaded.
 */
package com.ff.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ff.liu.newp.MyApp;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's download engine. A song is resolved to a file URL
 * through the converter endpoints of MusicApi (hosts from RemoteConfig), fetched one at a time to
 * AppConstants.DOWNLOAD_DIR + id (through a ".tmp" file, so a paused download resumes with a Range
 * request), and marked downloaded in the DB. Listeners hear about it on the main thread, the
 * screens through DownloadStateEvent and DownloadedRefreshEvent.
 */
public class DownloadManager extends IDownloadService.Stub {
    /**
     * These values are also the status passed to DownloadCallback.onProgress.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;

    public Context context;
    public final List<Task> tasks = new ArrayList<>();
    public final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * One thread, so one file is fetched at a time, in the order tasks were submitted; a daemon
     * thread does not keep the process alive.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once ensureLoaded has read the DB; every shown caller reads and sets it while holding
     * the tasks lock.
     */
    public boolean loaded;

    public static class Task {
        public final MusicEntity entity;
        /**
         * Written by the calling threads and read by the download thread between chunks, hence
         * volatile.
         */
        public volatile int state = STATE_WAITING;
        /**
         * -1 while no percentage is known; pausedText then shows no number.
         */
        public int percent = -1;

        public Task(MusicEntity entity) {
            this.entity = entity;
        }
    }

    public DownloadManager(Context context) {
        this.context = context;
    }

    public AppComponent component() {
        return (AppComponent) ((MyApp) context).getAppComponent();
    }

    public MusicRepository repository() {
        return component().musicRepositoryProvider.get();
    }

    /**
     * Queues the song; a paused one is resumed. The song is stored as downloading (isDownload) and
     * put in the download list at once.
     */
    public void enqueue(MusicEntity entity) throws RemoteException {
        // A null song is ignored.
        if (entity == null) return;
        Task task;
        synchronized (tasks) {
            ensureLoaded();
            task = find(entity.getId());
            if (task == null) {
                task = new Task(entity);
                tasks.add(task);
            } else if (task.state != STATE_PAUSED) {
                // A song already waiting or running is not queued twice.
                return;
            }
            // A resumed task keeps its .tmp file, so fetch continues it with a Range request.
            task.state = STATE_WAITING;
        }
        task.entity.setStartDownload(false);
        task.entity.setProgress(null);
        repository().markDownloading(task.entity);
        // Submitted outside the lock. If a task is paused while waiting and then resumed, it sits
        // in the executor twice; the first run sets it running and the second sees a state other
        // than waiting and returns.
        submit(task);
        onStateChanged(task, true);
    }

    @Override
    public void startDownload(MusicEntity entity) throws RemoteException {
        enqueue(entity);
    }

    /**
     * Pauses a waiting or running download, resumes a paused one.
     */
    @Override
    public void toggleDownload(MusicEntity entity) throws RemoteException {
        Task task;
        synchronized (tasks) {
            ensureLoaded();
            task = find(entity.getId());
            // A task that is not paused gets paused; no task or a paused one falls through to
            // enqueue, which creates or resumes it.
            if (task != null && task.state != STATE_PAUSED) {
                // This alone stops a running fetch, which reads state before each chunk.
                task.state = STATE_PAUSED;
            } else {
                task = null;
            }
        }
        if (task == null) {
            enqueue(entity);
            return;
        }
        task.entity.setStartDownload(true);
        task.entity.setProgress(pausedText(task));
        onStateChanged(task, false);
    }

    /**
     * Stops the download, drops its partial file and its download flags.
     */
    @Override
    public void cancelDownload(MusicEntity entity) throws RemoteException {
        Task task;
        synchronized (tasks) {
            ensureLoaded();
            task = find(entity.getId());
            if (task == null) return;
            // Leaving the list and setting paused together stop fetch, and run then sees the task
            // gone and deletes the partial file itself.
            tasks.remove(task);
            task.state = STATE_PAUSED;
        }
        // Covers a task that was not running; a running one also has its part file deleted by run.
        partFile(task.entity.getId()).delete();
        repository().deleteDownloaded(task.entity);
        onStateChanged(task, true);
    }

    @Override
    public void registerCallback(DownloadCallback callback) throws RemoteException {
        // A listener added twice is kept once; the copy-on-write list lets the main thread iterate
        // while other threads add or remove.
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(DownloadCallback callback) throws RemoteException {
        callbacks.remove(callback);
    }

    /**
     * The songs waiting, running or paused, in the order they were queued. Songs left downloading
     * by an earlier run come back paused.
     */
    public List<MusicEntity> getTasks() {
        List<MusicEntity> list = new ArrayList<>();
        synchronized (tasks) {
            ensureLoaded();
            // Built under the lock, so the caller gets a copy that later changes do not touch.
            for (Task task : tasks) list.add(task.entity);
        }
        return list;
    }

    public void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        for (MusicEntity music : repository().getListMusics(AppConstants.SONG_LIST_DOWNLOAD)) {
            // A song flagged downloading but not finished from an earlier run comes back paused,
            // not restarted; the find check keeps it from being added twice.
            if (music.getIsDownload() && !music.getIsDownloadSuccess() && find(music.getId()) == null) {
                Task task = new Task(music);
                task.state = STATE_PAUSED;
                music.setStartDownload(true);
                music.setProgress(pausedText(task));
                tasks.add(task);
            }
        }
    }

    /**
     * Linear search by id; callers hold the tasks lock.
     */
    public Task find(String id) {
        for (Task task : tasks) {
            if (TextUtils.equals(task.entity.getId(), id)) return task;
        }
        return null;
    }

    public void submit(Task task) {
        executor.execute(() -> run(task));
    }

    public static File partFile(String id) {
        return new File(AppConstants.DOWNLOAD_DIR + id + ".tmp");
    }

    public String pausedText(Task task) {
        String paused = context.getString(R.string.download_paused);
        // With percent 42 this gives the paused text followed by " 42%"; with -1 just the paused
        // text.
        return task.percent < 0 ? paused : paused + " " + task.percent + "%";
    }

    public void run(Task task) {
        synchronized (tasks) {
            // Skips a task paused or cancelled before its turn, or a second submission of one
            // already run.
            if (task.state != STATE_WAITING || !tasks.contains(task)) return;
            task.state = STATE_RUNNING;
        }
        MusicEntity entity = task.entity;
        entity.setStartDownload(true);
        onStateChanged(task, false);
        File file = new File(AppConstants.DOWNLOAD_DIR + entity.getId());
        File part = partFile(entity.getId());
        try {
            String url = resolveUrl(entity.getId());
            boolean fetched = fetch(task, url, part);
            synchronized (tasks) {
                // Checked under the lock so a cancel cannot slip in between this check and the
                // rename.
                if (!tasks.contains(task)) {
                    // Cancelled meanwhile: the partial file goes too.
                    part.delete();
                    return;
                }
                if (!fetched) {
                    // Paused mid-file: the part file stays for a later resume, and toggleDownload
                    // has already told the listeners.
                    return;
                }
                // The file takes its final name only after the whole body was written, so that
                // name never holds a partial file.
                if (!part.renameTo(file)) {
                    throw new IOException("cannot save " + file);
                }
                // A task leaves the list here only on success.
                tasks.remove(task);
            }
        } catch (Exception e) {
            AppLogger.log("download failed: " + entity.getId() + " " + e);
            synchronized (tasks) {
                // A task paused or cancelled meanwhile is left as it is and no failure is
                // reported.
                if (task.state != STATE_RUNNING) return;
                task.state = STATE_PAUSED;
            }
            // The row stays; a tap on it tries again.
            entity.setProgress(context.getString(R.string.download_fail));
            onStateChanged(task, false);
            return;
        }
        entity.setStartDownload(false);
        entity.setProgress(null);
        // Stored as downloaded on the download thread before the listeners hear of it.
        repository().markDownloaded(entity);
        mainHandler.post(() -> {
            for (DownloadCallback callback : callbacks) {
                try {
                    callback.onFinished(entity.getId());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            BusManager.getInstance().post(new DownloadStateEvent());
            BusManager.getInstance().post(new DownloadedRefreshEvent());
        });
    }

    /**
     * Asks the converter for the song's file URL: the search step on the main host (the backup
     * host when it fails), then the conversion step.
     */
    public String resolveUrl(String id) throws IOException {
        RemoteConfig config = BaseMusicApplication.getInstance().getRemoteConfig();
        MusicApi api = component().musicApiProvider.get();
        MediaResponse found = null;
        try {
            // blockingFirst blocks the download thread; a RuntimeException from the main host is
            // only logged so the backup host can be tried.
            found = api.requestMp3Download(id, config.getMp3nowUrl1()).blockingFirst();
        } catch (RuntimeException e) {
            AppLogger.log("mp3now main host failed: " + e);
        }
        // The backup host is tried when the main one failed or did not answer "ok", and only when
        // a backup is configured; its errors go to run's catch.
        if ((found == null || !"ok".equals(found.getStatus())) && !TextUtils.isEmpty(config.getMp3nowUrl2())) {
            found = api.requestMp3Download(id, config.getMp3nowUrl2()).blockingFirst();
        }
        if (found == null || !"ok".equals(found.getStatus()) || TextUtils.isEmpty(found.getMp3Key())) {
            throw new IOException("no mp3 for " + id + (found == null ? "" : ": " + found.getMessage()));
        }
        Mp3NowConvertResponse converted = api.startConversion(found.getVideoId(), found.getMp3Key(),
                config.getFastconvUrl()).blockingFirst();
        // A missing status or dlink means the conversion failed and the download counts as failed.
        if (!"ok".equals(converted.getStatus()) || TextUtils.isEmpty(converted.getDlink())) {
            throw new IOException("conversion failed for " + id);
        }
        return converted.getDlink();
    }

    /**
     * Appends the file's bytes to part, from where an earlier attempt stopped. False when the
     * task was paused or cancelled meanwhile.
     */
    public boolean fetch(Task task, String url, File part) throws IOException {
        File dir = part.getParentFile();
        if (dir != null) dir.mkdirs();
        // Bytes already saved; with 300000 the request asks for "bytes=300000-".
        long have = part.length();
        Request.Builder builder = new Request.Builder().url(url);
        if (have > 0) builder.header("Range", "bytes=" + have + "-");
        try (Response response = component().repositoryProvider.get().getClient().newCall(builder.build()).execute()) {
            // 416 means the saved range cannot be served, so the part file is dropped and the next
            // attempt starts from zero; this attempt still throws below.
            if (response.code() == 416) part.delete();
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            ResponseBody body = response.body();
            // A server that ignores Range answers 200 with the whole body, which then overwrites
            // the part file from zero.
            boolean append = have > 0 && response.code() == 206;
            if (!append) have = 0;
            // With 300000 bytes saved and a 700000-byte body, total is 1000000; -1 when the server
            // gives no length.
            long total = body.contentLength() < 0 ? -1 : have + body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked before each write, so a pause or cancel stops within one 8 KB chunk.
                    if (task.state != STATE_RUNNING) return false;
                    out.write(buffer, 0, read);
                    have += read;
                    // With 420000 of 1000000 bytes this is 42; only a change in percent posts
                    // progress, so a file of known size posts at most about 101 updates.
                    int percent = total > 0 ? (int) (have * 100 / total) : -1;
                    if (percent != task.percent) {
                        task.percent = percent;
                        task.entity.setProgress(String.format(Locale.US, "%d%%", percent));
                        onProgress(task);
                    }
                }
            }
        }
        // False when the task was paused or cancelled after the last chunk was read.
        return task.state == STATE_RUNNING;
    }

    public void onProgress(Task task) {
        String id = task.entity.getId();
        String progress = task.entity.getProgress();
        // Read on the download thread now, so the main thread reports the values of this moment
        // and not later ones.
        int state = task.state;
        mainHandler.post(() -> {
            for (DownloadCallback callback : callbacks) {
                try {
                    callback.onProgress(id, state, progress);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tells the listeners and the screens; listChanged when the set of downloads changed too.
     */
    public void onStateChanged(Task task, boolean listChanged) {
        String id = task.entity.getId();
        mainHandler.post(() -> {
            for (DownloadCallback callback : callbacks) {
                try {
                    callback.onStateChanged(id);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            BusManager.getInstance().post(new DownloadStateEvent());
            // DownloadedRefreshEvent only when a song joined or left the set of downloads;
            // DownloadStateEvent always.
            if (listChanged) {
                BusManager.getInstance().post(new DownloadedRefreshEvent());
            }
        });
    }
}
