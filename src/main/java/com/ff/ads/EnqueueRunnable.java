/*
 * Writes a chain of work requests into the WorkManager database in one transaction, then hands
 * them to the schedulers if any inserted work is runnable. run rejects cyclic chains, then
 * enqueueAll walks the chain so that parents not yet enqueued are written before each child that
 * depends on them. enqueueWorkSpecs checks prerequisites and the unique-name policy, picks each
 * new spec's starting state, wraps constrained workers on some API levels, and inserts the spec,
 * dependency, tag and name rows. The result is reported through operation as SUCCESS or as FAILURE
 * carrying the thrown exception.
 */
package com.ff.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Logger;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.RescheduleReceiver;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkTag;
import androidx.work.impl.utils.CancelWorkRunnable;
import androidx.work.impl.utils.PackageManagerHelper;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A Runnable that inserts new {@link WorkRequest}s into the {@link WorkDatabase}.
 */
public class EnqueueRunnable implements Runnable {

    public static final String TAG = Logger.tagWithPrefix("EnqueueRunnable");

    public final WorkContinuationImpl workContinuation;
    /**
     * Created once per runnable; run marks it SUCCESS or FAILURE, and callers watch it through
     * getOperation.
     */
    public final OperationImpl operation;

    public EnqueueRunnable(WorkContinuationImpl continuation) {
        workContinuation = continuation;
        operation = new OperationImpl();
    }

    public Operation getOperation() {
        return operation;
    }

    public boolean enqueueAll() {
        WorkManagerImpl workManager = workContinuation.getWorkManagerImpl();
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        // Every insert and delete in the recursion commits together; if anything throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception
        // reaches run, which records FAILURE.
        workDatabase.beginTransaction();
        boolean needsScheduling;
        try {
            needsScheduling = enqueueContinuationRecursive(workContinuation);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        return needsScheduling;
    }

    public void scheduleWork() {
        WorkManagerImpl workManager = workContinuation.getWorkManagerImpl();
        // Runs only after enqueueAll has ended the transaction, so the schedulers read committed
        // rows.
        Schedulers.schedule(
                workManager.getConfiguration(),
                workManager.getWorkDatabase(),
                workManager.getSchedulers());
    }

    @Override
    public void run() {
        try {
            // Checked before any database write, so a cyclic chain leaves the database untouched.
            if (workContinuation.hasCycles()) {
                throw new IllegalStateException(String.format("WorkContinuation has cycles (%s)", workContinuation));
            }
            boolean needsScheduling = enqueueAll();
            if (needsScheduling) {
                // Enable RescheduleReceiver, only when there are Worker's that need scheduling.
                Context context = workContinuation.getWorkManagerImpl().getApplicationContext();
                PackageManagerHelper.setComponentEnabled(context, RescheduleReceiver.class, true);
                scheduleWork();
            }
            operation.markState(Operation.SUCCESS);
        } catch (Throwable exception) {
            operation.markState(new Operation.State.FAILURE(exception));
        }
    }

    /**
     * Enqueues the {@link WorkContinuation} after its parents that are not yet enqueued.
     *
     * @param current A {@link WorkContinuation}
     * @return {@code true} if any of the enqueued work needs scheduling
     */
    public static boolean enqueueContinuationRecursive(WorkContinuationImpl current) {
        // Parents are handled before the current continuation. Example: C has parents A, already
        // enqueued, and B, not enqueued; A is only logged, B's own parents are handled, then B,
        // then C.
        List<WorkContinuationImpl> parents = current.getParents();
        boolean needsScheduling = false;
        if (parents != null) {
            for (WorkContinuationImpl parent : parents) {
                if (parent.isEnqueued()) {
                    Logger.get().debug(
                            TAG,
                            String.format("Already enqueued work ids (%s).", TextUtils.join(", ", parent.getIds())));
                } else {
                    needsScheduling |= enqueueContinuationRecursive(parent);
                }
            }
        }
        // The non-short-circuit | makes enqueueContinuationWork run even when a parent already
        // returned true; with || the current work would never be inserted in that case.
        return needsScheduling | enqueueContinuationWork(current);
    }

    public static boolean enqueueContinuationWork(WorkContinuationImpl current) {
        Set<String> parentIds = WorkContinuationImpl.prerequisitesFor(current);
        boolean needsScheduling = enqueueWorkSpecs(
                current.getWorkManagerImpl(),
                current.getWork(),
                parentIds.toArray(new String[0]),
                current.getName(),
                current.getExistingWorkPolicy());
        // Marked after insertion so a later walk that reaches this continuation through another
        // child sees isEnqueued and skips it.
        current.markEnqueued();
        return needsScheduling;
    }

    /**
     * Enqueues the list of {@link WorkSpec}'s.
     *
     * @param workManagerImpl The {@link WorkManagerImpl} instance associated with the work request
     * @param workSpecs       The list of {@link WorkSpec}s to enqueue
     * @param prerequisiteIds An array of pre-requisite ids
     * @param workName        The name under which to enqueue {@code workSpecs}
     * @param existingWorkPolicy The {@link ExistingWorkPolicy} to determine whether to APPEND,
     *                           KEEP, or REPLACE
     * @return {@code true} if any of the enqueued work needs scheduling
     */
    public static boolean enqueueWorkSpecs(
            WorkManagerImpl workManagerImpl,
            List<? extends WorkRequest> workSpecs,
            String[] prerequisiteIds,
            String workName,
            ExistingWorkPolicy existingWorkPolicy) {

        // One timestamp is shared by every request in this batch.
        long currentTimeMillis = System.currentTimeMillis();

        WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
        // A null array and an empty array both mean there are no prerequisites.
        boolean hasPrerequisite = (prerequisiteIds != null && prerequisiteIds.length > 0);

        boolean hasCompletedAllPrerequisites = true;
        boolean hasFailedPrerequisite = false;
        boolean hasCancelledPrerequisite = false;

        if (hasPrerequisite) {
            for (String prerequisiteId : prerequisiteIds) {
                WorkSpec prerequisiteWorkSpec = workDatabase.workSpecDao().getWorkSpec(prerequisiteId);
                if (prerequisiteWorkSpec == null) {
                    Logger.get().warning(
                            TAG,
                            String.format("Prerequisite %s doesn't exist; not enqueuing", prerequisiteId));
                    // A missing prerequisite stops the whole batch before any row is written, and
                    // false is returned so nothing is scheduled.
                    return false;
                } else {
                    WorkInfo.State prereqState = prerequisiteWorkSpec.state;
                    // Stays true only if every prerequisite SUCCEEDED. Example: states SUCCEEDED
                    // and RUNNING give false with neither failure flag set, so the new work starts
                    // BLOCKED.
                    hasCompletedAllPrerequisites &= (prereqState == WorkInfo.State.SUCCEEDED);

                    if (prereqState == WorkInfo.State.FAILED) {
                        hasFailedPrerequisite = true;
                    } else if (prereqState == WorkInfo.State.CANCELLED) {
                        hasCancelledPrerequisite = true;
                    }
                }
            }
        }

        boolean needsScheduling = false;
        // The unique-name policy is applied only when the caller gave no prerequisites.
        if (!TextUtils.isEmpty(workName)
                && !hasPrerequisite) {
            // Handle unique policies if we're not enqueuing with pre-requisites.

            WorkSpecDao workSpecDao = workDatabase.workSpecDao();
            List<WorkSpec.IdAndState> existingWorkSpecIds = workSpecDao.getWorkSpecIdAndStatesForName(workName);

            if (!existingWorkSpecIds.isEmpty()) {
                if (existingWorkPolicy != ExistingWorkPolicy.APPEND
                        && existingWorkPolicy != ExistingWorkPolicy.APPEND_OR_REPLACE) {
                    // KEEP returns when any named work is ENQUEUED or RUNNING; otherwise it goes
                    // on to cancel and delete, just like REPLACE.
                    if (existingWorkPolicy == ExistingWorkPolicy.KEEP) {
                        // Nothing is enqueued while existing work is still enqueued or running.
                        for (WorkSpec.IdAndState workSpecId : existingWorkSpecIds) {
                            WorkInfo.State prereqState = workSpecId.state;
                            if (prereqState == WorkInfo.State.ENQUEUED
                                    || prereqState == WorkInfo.State.RUNNING) {
                                return false;
                            }
                        }
                    }
                    // Cancel the existing work with this name.
                    CancelWorkRunnable.forName(workName, workManagerImpl, false).run();
                    // Prune them all.  Reschedule is required here.
                    for (WorkSpec.IdAndState workSpecId : existingWorkSpecIds) {
                        workSpecDao.delete(workSpecId.id);
                    }
                    needsScheduling = true;
                } else {
                    // For APPEND, the new work depends on the leaves of the named chain, meaning
                    // entries with no dependents. Example: a named chain X then Y, where Y has no
                    // dependents, gives ids [Y], and Y's state feeds the prerequisite flags.
                    DependencyDao dependencyDao = workDatabase.dependencyDao();
                    List<String> ids = new ArrayList<>();
                    for (WorkSpec.IdAndState workSpecId : existingWorkSpecIds) {
                        if (!dependencyDao.hasDependents(workSpecId.id)) {
                            WorkInfo.State prereqState = workSpecId.state;
                            hasCompletedAllPrerequisites &= prereqState == WorkInfo.State.SUCCEEDED;
                            if (prereqState == WorkInfo.State.FAILED) {
                                hasFailedPrerequisite = true;
                            } else if (prereqState == WorkInfo.State.CANCELLED) {
                                hasCancelledPrerequisite = true;
                            }
                            ids.add(workSpecId.id);
                        }
                    }
                    // When APPEND_OR_REPLACE finds a failed or cancelled leaf, all work under the
                    // name is deleted and the new work is enqueued with no prerequisites and
                    // cleared failure flags.
                    if (existingWorkPolicy == ExistingWorkPolicy.APPEND_OR_REPLACE
                            && (hasCancelledPrerequisite || hasFailedPrerequisite)) {
                        List<WorkSpec.IdAndState> replacementSpecIds = workSpecDao.getWorkSpecIdAndStatesForName(workName);
                        // Delete the existing work with this name.
                        for (WorkSpec.IdAndState replacementSpecId : replacementSpecIds) {
                            workSpecDao.delete(replacementSpecId.id);
                        }
                        ids = Collections.emptyList();
                        hasCancelledPrerequisite = false;
                        hasFailedPrerequisite = false;
                    }
                    // Swaps the empty prerequisite array for the chosen leaf IDs; when ids is
                    // empty, the array stays empty and hasPrerequisite stays false.
                    prerequisiteIds = ids.toArray(prerequisiteIds);
                    hasPrerequisite = prerequisiteIds.length > 0;
                }
            }
        }

        // Enqueue new work.
        for (WorkRequest request : workSpecs) {
            WorkSpec workSpec = request.getWorkSpec();
            // With unfinished prerequisites, FAILED wins over CANCELLED, which wins over BLOCKED;
            // otherwise the spec keeps its built state and only its enqueue time is set.
            if (hasPrerequisite && !hasCompletedAllPrerequisites) {
                if (hasFailedPrerequisite) {
                    workSpec.state = WorkInfo.State.FAILED;
                } else if (hasCancelledPrerequisite) {
                    workSpec.state = WorkInfo.State.CANCELLED;
                } else {
                    workSpec.state = WorkInfo.State.BLOCKED;
                }
            } else {
                // Work that is backed off gets 0 instead of the batch timestamp.
                if (!workSpec.isBackedOff()) {
                    workSpec.lastEnqueueTime = currentTimeMillis;
                } else {
                    workSpec.lastEnqueueTime = 0L;
                }
            }

            // Wrap constrained work in ConstraintTrackingWorker on API 23-25, and on older
            // versions when the GCM scheduler is in use.
            if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 25) {
                convertToConstraintTracking(workSpec);
            } else if (Build.VERSION.SDK_INT <= 22
                    && isSchedulerAvailable(workManagerImpl, "androidx.work.impl.background.gcm.GcmScheduler")) {
                convertToConstraintTracking(workSpec);
            }
            // Only ENQUEUED work asks for scheduling; BLOCKED, FAILED or CANCELLED work waits or
            // is already final.
            if (workSpec.state == WorkInfo.State.ENQUEUED) {
                needsScheduling = true;
            }

            // The spec row goes in first, because the dependency, tag and name rows that follow
            // refer to its id.
            workDatabase.workSpecDao().insertWorkSpec(workSpec);

            if (hasPrerequisite) {
                for (String prerequisiteId : prerequisiteIds) {
                    // One dependency row per prerequisite, linking this request's id to that
                    // prerequisite's id.
                    Dependency dependency = new Dependency(request.getStringId(), prerequisiteId);
                    workDatabase.dependencyDao().insertDependency(dependency);
                }
            }
            for (String tag : request.getTags()) {
                workDatabase.workTagDao().insert(new WorkTag(tag, request.getStringId()));
            }
            if (!TextUtils.isEmpty(workName)) {
                workDatabase.workNameDao().insert(new WorkName(workName, request.getStringId()));
            }
        }
        return needsScheduling;
    }

    /**
     * Wraps a worker only when it needs battery-not-low or storage-not-low. The original class
     * name goes into the input under a fixed key, added after the copied input so it overrides any
     * same key, and the worker class becomes ConstraintTrackingWorker. A worker that is already
     * wrapped is returned unchanged, so a spec is never wrapped twice.
     */
    public static void convertToConstraintTracking(WorkSpec workSpec) {
        Constraints constraints = workSpec.constraints;
        String workerClassName = workSpec.workerClassName;
        if (workerClassName.equals(ConstraintTrackingWorker.class.getName())) {
            // Already wrapped.
            return;
        }

        if (constraints.requiresBatteryNotLow() || constraints.requiresStorageNotLow()) {
            Data.Builder builder = new Data.Builder();
            builder.putAll(workSpec.input);
            builder.putString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", workerClassName);
            workSpec.workerClassName = ConstraintTrackingWorker.class.getName();
            workSpec.input = builder.build();
        }
    }

    /**
     * Returns false when the named class cannot be loaded, and also when none of the configured
     * schedulers is an instance of it or of a subclass.
     */
    public static boolean isSchedulerAvailable(WorkManagerImpl workManager,
                                               String schedulerClassName) {
        try {
            Class<?> clazz = Class.forName(schedulerClassName);
            for (Scheduler scheduler : workManager.getSchedulers()) {
                if (clazz.isAssignableFrom(scheduler.getClass())) {
                    return true;
                }
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        return false;
    }
}
