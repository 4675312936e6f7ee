/*
 * Schedules calls: asynchronous calls wait in readyAsyncCalls until promoteAndExecute moves them
 * to runningAsyncCalls within a total limit and a per-host limit, then runs them on a lazily
 * created thread pool. Calls to one host share an AtomicInteger counter, taken from an existing
 * call at enqueue time unless the call is exclusive. Each ending call passes through finish, which
 * promotes waiting calls and runs idleCallback when nothing is left running. The deques are
 * guarded by this object's monitor, but calls are handed to the executor and the idle callback
 * runs outside it.
 */
package com.ff.ads;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;

public final class Dispatcher {
    /**
     * Created on the first getExecutorService call and accessed under the lock.
     */
    public ExecutorService executorService;
    public Runnable idleCallback;
    /**
     * Limits read by promoteAndExecute; a change takes effect on its next run.
     */
    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;
    /**
     * Calls waiting for a slot, in enqueue order.
     */
    public final ArrayDeque<Call.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    public final ArrayDeque<Call.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    public final ArrayDeque<Call> runningSyncCalls = new ArrayDeque<>();

    /**
     * Running calls are searched before ready ones and the first host match wins; areEqual also
     * matches two null hosts. enqueue calls it under the lock.
     */
    public final Call.AsyncCall findExistingCall(String host) {
        Iterator<Call.AsyncCall> it = runningAsyncCalls.iterator();
        while (it.hasNext()) {
            Call.AsyncCall next = it.next();
            if (Intrinsics.areEqual(next.host(), host)) {
                return next;
            }
        }
        for (Call.AsyncCall next : readyAsyncCalls) {
            if (Intrinsics.areEqual(next.host(), host)) {
                return next;
            }
        }
        return null;
    }

    public final void enqueue(Call.AsyncCall asyncCall) {
        Intrinsics.checkNotNullParameter(asyncCall, "call");
        synchronized (this) {
            // The call is queued before the search, so with no other call to its host the search
            // finds the call itself and the reuse keeps its own counter.
            readyAsyncCalls.add(asyncCall);
            if (!asyncCall.getCall().isExclusive()) {
                Call.AsyncCall existingCall = findExistingCall(asyncCall.host());
                if (existingCall != null) {
                    asyncCall.reuseCallsPerHostFrom(existingCall);
                }
            }
        }
        // Runs after the lock is released, as promoteAndExecute requires.
        promoteAndExecute();
    }

    /**
     * Only records a synchronous call so runningCallsCount sees it; finishSync removes it.
     */
    public final synchronized void executed(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        runningSyncCalls.add(call);
    }

    public final synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // Zero core threads, no thread limit and a SynchronousQueue mean each task goes
            // straight to an idle or new thread and nothing waits in the pool; idle threads end
            // after 60 seconds and are not daemons.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), ThreadUtil.threadFactory(ThreadUtil.CLIENT_NAME + " Dispatcher", false));
        }
        Intrinsics.checkNotNull(executorService);
        return executorService;
    }

    public final synchronized int runningCallsCount() {
        // Ready calls are not counted.
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }

    public final void finishAsync(Call.AsyncCall asyncCall) {
        Intrinsics.checkNotNullParameter(asyncCall, "call");
        // The shared host counter drops before the call leaves runningAsyncCalls, so the promotion
        // in finish already sees the freed slot.
        asyncCall.getCallsPerHost().decrementAndGet();
        finish(runningAsyncCalls, asyncCall);
    }

    /**
     * Removing a call that is not in the deque, such as one finished twice, throws AssertionError.
     * The idle callback is read under the lock and run outside it, only when promotion leaves
     * nothing running.
     */
    public final <T> void finish(Deque<T> deque, T call) {
        Runnable runnable;
        synchronized (this) {
            if (deque.remove(call)) {
                runnable = this.idleCallback;
            } else {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        if (!promoteAndExecute() && runnable != null) {
            runnable.run();
        }
    }

    public final void finishSync(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        finish(runningSyncCalls, call);
    }

    /**
     * Scans ready calls in queue order under the lock: the scan stops once maxRequests calls are
     * running, while a call whose host counter is at maxRequestsPerHost is skipped and stays
     * queued, so later calls to other hosts can pass it. With a limit of 5 and a counter at 5,
     * that call waits until a finishAsync lowers the counter. The result counts sync and async
     * calls running at the end of the scan.
     */
    public final boolean promoteAndExecute() {
        // This check runs only when assertions are enabled for this class.
        if (ThreadUtil.ASSERTIONS_ENABLED && Thread.holdsLock(this)) {
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
            throw new AssertionError("Thread " + currentThread.getName() + " MUST NOT hold lock on " + this);
        }
        List<Call.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            Iterator<Call.AsyncCall> it = readyAsyncCalls.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "readyAsyncCalls.iterator()");
            while (it.hasNext()) {
                Call.AsyncCall next = it.next();
                if (runningAsyncCalls.size() >= maxRequests) {
                    break;
                } else if (next.getCallsPerHost().get() < maxRequestsPerHost) {
                    it.remove();
                    next.getCallsPerHost().incrementAndGet();
                    Intrinsics.checkNotNullExpressionValue(next, "asyncCall");
                    executableCalls.add(next);
                    runningAsyncCalls.add(next);
                }
            }
            isRunning = runningCallsCount() > 0;
        }
        int size = executableCalls.size();
        for (int i = 0; i < size; i++) {
            executableCalls.get(i).executeOn(getExecutorService());
        }
        return isRunning;
    }

    /**
     * Names the dispatcher's threads and says whether the lock assertions run.
     */
    public static final class ThreadUtil {
        public static final String CLIENT_NAME = "OkHttp";
        public static final boolean ASSERTIONS_ENABLED = Dispatcher.class.desiredAssertionStatus();

        public static ThreadFactory threadFactory(String name, boolean daemon) {
            return Util.threadFactory(name, daemon);
        }
    }

    /**
     * A request to one host. An exclusive call never shares its host's counter with other calls.
     */
    public static class Call {
        public final String host;
        public final boolean exclusive;

        public Call(String host, boolean exclusive) {
            this.host = host;
            this.exclusive = exclusive;
        }

        public boolean isExclusive() {
            return exclusive;
        }

        /**
         * Runs the call's work on the dispatcher's executor and tells the dispatcher when it ends.
         */
        public static class AsyncCall implements Runnable {
            public final Dispatcher dispatcher;
            public final Call call;
            public final Runnable work;
            /**
             * Replaced by reuseCallsPerHostFrom under the dispatcher lock; volatile so worker
             * threads calling finishAsync read the replaced counter.
             */
            public volatile AtomicInteger callsPerHost = new AtomicInteger(0);

            public AsyncCall(Dispatcher dispatcher, Call call, Runnable work) {
                this.dispatcher = dispatcher;
                this.call = call;
                this.work = work;
            }

            public Call getCall() {
                return call;
            }

            public String host() {
                return call.host;
            }

            public AtomicInteger getCallsPerHost() {
                return callsPerHost;
            }

            /**
             * Afterwards both calls change the same counter and so count against one per-host
             * limit.
             */
            public void reuseCallsPerHostFrom(AsyncCall other) {
                callsPerHost = other.callsPerHost;
            }

            /**
             * A rejected call is finished at once without running work, which frees its slots and
             * promotes others.
             */
            public void executeOn(ExecutorService executorService) {
                try {
                    executorService.execute(this);
                } catch (RejectedExecutionException e) {
                    dispatcher.finishAsync(this);
                }
            }

            @Override
            public void run() {
                // finally makes sure the call is finished even when work throws, so its slots are
                // always freed.
                try {
                    work.run();
                } finally {
                    dispatcher.finishAsync(this);
                }
            }
        }
    }
}
