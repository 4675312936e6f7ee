/*
 * Lazily builds media-caching objects that live for the whole process: a cache directory, an
 * ExoPlayer database provider, a SimpleCache in its "downloads" folder, and a data source factory
 * that reads through that cache and writes fetched data into it. Every getter is synchronized on
 * the class and keeps its result in a static field, so each object is made once and later calls
 * return it whatever Context they pass. getDataSourceFactory calls getCache, which calls
 * getCacheDirectory and getDatabaseProvider.
 */
package com.ff.ads;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public final class MediaCacheProvider {

    public static File cacheDirectory;
    public static Cache cache;
    public static DataSource.Factory dataSourceFactory;
    public static DatabaseProvider databaseProvider;

    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            File file = new File(getCacheDirectory(context), "downloads");
            // NoOpCacheEvictor means cached media is never evicted automatically.
            cache = new SimpleCache(file, new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return cache;
    }

    public static CacheDataSource.Factory createCacheDataSourceFactory(DataSource.Factory upstreamDataSourceFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
                .setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(cache))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        if (dataSourceFactory == null) {
            // Only the application context is kept, so the long-lived factory holds no
            // shorter-lived Context.
            context = context.getApplicationContext();
            DataSource.Factory upstreamFactory = new DefaultDataSourceFactory(context);
            dataSourceFactory = createCacheDataSourceFactory(upstreamFactory, getCache(context));
        }
        return dataSourceFactory;
    }

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    public static synchronized File getCacheDirectory(Context context) {
        // Prefers the external cache directory and falls back to the internal one when it is null;
        // once set, it is never recomputed.
        if (cacheDirectory == null && (cacheDirectory = context.getExternalCacheDir()) == null) {
            cacheDirectory = context.getCacheDir();
        }
        return cacheDirectory;
    }
}
