/*
 * Provides a process-wide coroutine dispatcher backed by one lazily created executor. The static
 * block reads the parallelism system property once. createDefaultPool prefers the shared
 * ForkJoinPool, then a new ForkJoinPool, then a fixed pool of daemon threads. getOrCreatePool
 * builds that executor under a lock, and dispatch and getExecutor read the volatile field first
 * and fall back to it.
 */
package com.ff.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.AbstractTimeSource;
import kotlinx.coroutines.AbstractTimeSourceKt;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class CommonPool extends ExecutorCoroutineDispatcher {
    /**
     * When true, the shared ForkJoinPool is skipped and a dedicated pool is created.
     */
    public static boolean usePrivatePool;
    /**
     * Volatile so the unlocked reads in dispatch and getExecutor see a pool published by the
     * synchronized getOrCreatePool.
     */
    private static volatile Executor pool;
    public static final CommonPool INSTANCE = new CommonPool();
    public static final int parallelism;

    static {
        String value = null;
        try {
            value = System.getProperty("kotlinx.coroutines.default.parallelism");
        } catch (Throwable ignored) {
        }
        int result;
        if (value == null) {
            result = -1;
        } else {
            Integer parsed = StringsKt.toIntOrNull(value);
            if (parsed == null || parsed.intValue() < 1) {
                throw new IllegalStateException(Intrinsics.stringPlus("Expected positive number in kotlinx.coroutines.default.parallelism, but has ", value).toString());
            }
            result = parsed;
        }
        parallelism = result;
    }

    public final ExecutorService createDefaultPool() {
        // With a security manager present, reflection over ForkJoinPool is avoided and a plain
        // fixed pool is used.
        if (System.getSecurityManager() != null) {
            return createFixedThreadPool();
        }
        ExecutorService executorService = null;
        Class<?> cls = null;
        try {
            cls = Class.forName("java.util.concurrent.ForkJoinPool");
        } catch (Throwable ignored) {
        }
        if (cls == null) {
            return createFixedThreadPool();
        }
        // The shared pool is tried only when no private pool is requested and no parallelism was
        // configured, since its size cannot be set here.
        if (!usePrivatePool && parallelism < 0) {
            ExecutorService commonPool;
            try {
                Object invoke = cls.getMethod("commonPool", new Class[0]).invoke(null, new Object[0]);
                if (invoke instanceof ExecutorService) {
                    commonPool = (ExecutorService) invoke;
                } else {
                    commonPool = null;
                }
            } catch (Throwable unused) {
                commonPool = null;
            }
            // A shared pool that reports no worker threads after a task is submitted is rejected,
            // and a dedicated pool is built instead.
            if (commonPool != null && !INSTANCE.isPoolUsable(cls, commonPool)) {
                commonPool = null;
            }
            if (commonPool != null) {
                return commonPool;
            }
        }
        try {
            // Uses the ForkJoinPool constructor that takes a parallelism level; any reflective
            // failure leaves executorService null.
            Object newInstance = cls.getConstructor(Integer.TYPE).newInstance(Integer.valueOf(INSTANCE.defaultParallelism()));
            if (newInstance instanceof ExecutorService) {
                executorService = (ExecutorService) newInstance;
            }
        } catch (Throwable unused2) {
        }
        return executorService == null ? createFixedThreadPool() : executorService;
    }

    /**
     * The counter is shared by every thread this factory creates, giving sequential worker names.
     */
    public final ExecutorService createFixedThreadPool() {
        final AtomicInteger atomicInteger = new AtomicInteger();
        return Executors.newFixedThreadPool(defaultParallelism(), runnable -> newWorkerThread(atomicInteger, runnable));
    }

    /**
     * Synchronized so concurrent first callers create only one pool.
     */
    public final synchronized Executor getOrCreatePool() {
        Executor executor;
        executor = pool;
        if (executor == null) {
            executor = createDefaultPool();
            pool = executor;
        }
        return executor;
    }

    @Override
    public Executor getExecutor() {
        Executor executor = pool;
        return executor == null ? getOrCreatePool() : executor;
    }

    /**
     * Empty task used only to make a pool start a worker before its size is checked.
     */
    public static final void warmUp() {
    }

    @Override
    public void close() {
        // The dispatcher is shared by the whole process, so closing it is refused.
        throw new IllegalStateException("Close cannot be invoked on CommonPool".toString());
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        try {
            Executor executor = pool;
            if (executor == null) {
                executor = getOrCreatePool();
            }
            // When a time source is installed, the task is wrapped for tracking.
            AbstractTimeSource tracker = AbstractTimeSourceKt.getTimeSource();
            executor.execute(tracker == null ? runnable : tracker.wrapTask(runnable));
        } catch (RejectedExecutionException unused) {
            AbstractTimeSource tracker = AbstractTimeSourceKt.getTimeSource();
            if (tracker != null) {
                tracker.unTrackTask();
            }
            DefaultExecutor.INSTANCE.enqueue(runnable);
        }
    }

    public static final Thread newWorkerThread(AtomicInteger atomicInteger, Runnable runnable) {
        Thread thread = new Thread(runnable, Intrinsics.stringPlus("CommonPool-worker-", Integer.valueOf(atomicInteger.incrementAndGet())));
        // Daemon threads do not keep the JVM alive after other threads finish.
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Uses the configured value when positive, otherwise one less than the processor count, never
     * below 1. For 8 processors the result is 7; for 1 processor 0 is raised to 1.
     */
    public final int defaultParallelism() {
        Integer num = parallelism;
        if (!(num.intValue() > 0)) {
            num = null;
        }
        return num == null ? RangesKt.coerceAtLeast(Runtime.getRuntime().availableProcessors() - 1, 1) : num.intValue();
    }

    public final boolean isPoolUsable(final Class<?> cls, final ExecutorService executorService) {
        executorService.submit(() -> warmUp());
        Integer num = null;
        try {
            Object invoke = cls.getMethod("getPoolSize", new Class[0]).invoke(executorService, new Object[0]);
            if (invoke instanceof Integer) {
                num = (Integer) invoke;
            }
        } catch (Throwable unused) {
        }
        // The pool counts as usable only when getPoolSize returns an Integer of at least 1; any
        // reflection failure means unusable.
        return num == null ? false : num.intValue() >= 1;
    }

    @Override
    public String toString() {
        return "CommonPool";
    }
}
