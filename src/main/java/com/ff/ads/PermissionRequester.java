/*
 * Requests Android runtime permissions as RxJava streams, through a PermissionStore fragment found
 * in or added to the host's fragment manager. request emits a trigger into ensure, which merges it
 * with any pending request and runs requestImplementation. That step answers granted and revoked
 * permissions at once and waits on a per-permission subject for the rest, asking the fragment only
 * about permissions that have no subject yet. The per-permission results are buffered into one
 * list and reduced to a single boolean. Below API 23, every permission counts as granted.
 */
package com.ff.ads;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
  public static final String TAG = "bd1";
  /**
   * Its value is never read; only the fact that it is emitted matters.
   */
  public static final Object TRIGGER = new Object();
  /**
   * Lazy, so the fragment manager is touched only when a permission is first checked or requested.
   */
  public Provider<PermissionStore> storeProvider;

  public PermissionRequester(FragmentActivity host) {
    storeProvider = lazyStore(host.getSupportFragmentManager());
  }

  public boolean isMarshmallow() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  @FunctionalInterface
  public interface Provider<V> {
    V get();
  }

  // Creates or finds the store only on first access.
  public final Provider<PermissionStore> lazyStore(final FragmentManager host) {
    return new Provider<PermissionStore>() {
      public PermissionStore store;

      // Synchronized, so two first calls made at the same time still create or find only one
      // store.
      @Override
      public synchronized PermissionStore get() {
        if (store == null) {
          store = getStore(PermissionRequester.this, host);
        }
        return store;
      }
    };
  }

  public static PermissionStore getStore(PermissionRequester requester, FragmentManager host) {
    return requester.getStore(host);
  }

  public final PermissionStore getStore(FragmentManager host) {

    PermissionStore permissionStore = findStore(host);
    // A store already attached under the tag is reused with its subjects, so results of a request
    // made earlier still reach new subscribers.
    boolean created = permissionStore == null;
    if (created) {
      permissionStore = new PermissionStore();
      FragmentTransaction transaction = host.beginTransaction();
      transaction.add(permissionStore, TAG);
      // commitNow attaches the fragment synchronously, so the next findStore call with this tag
      // finds it.
      transaction.commitNow();
    }
    return permissionStore;
  }

  public final PermissionStore findStore(FragmentManager host) {
    return (PermissionStore) host.findFragmentByTag(TAG);
  }

  public boolean isGranted(String permission) {
    // Below API 23 this returns true without touching the store.
    return !isMarshmallow() || storeProvider.get().isGranted(permission);
  }

  public boolean isRevoked(String permission) {
    // Below API 23 this returns false without touching the store.
    return isMarshmallow() && storeProvider.get().isRevoked(permission);
  }

  public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
    return new ObservableTransformer<T, Boolean>() {
      @Override
      public ObservableSource<Boolean> apply(final Observable<T> o) {
        // buffer(permissions.length) gathers one Permission per argument into one list. For
        // request of a camera and a microphone permission, the two results become one list that
        // yields true only if both are granted.
        return requestPermissionsWith(PermissionRequester.this, o, permissions)

            // Transform Observable<Permission> to Observable<Boolean>
            .buffer(permissions.length)
            .flatMap(new Function<List<Permission>, ObservableSource<Boolean>>() {
              @Override
              public ObservableSource<Boolean> apply(List<Permission> permissions) {
                if (permissions.isEmpty()) {
                  // An empty list is not propagated, only the completion.
                  return Observable.empty();
                }
                // Return true if all permissions are granted.
                for (Permission p : permissions) {
                  if (!p.granted) {
                    return Observable.just(false);
                  }
                }
                return Observable.just(true);
              }
            });
      }
    };
  }

  public Observable<Boolean> request(final String... permissions) {
    // One emission of TRIGGER starts one request pass.
    return Observable.just(TRIGGER).compose(ensure(permissions));
  }

  /**
   * Emits TRIGGER only when every permission already has a subject in the store, meaning a request
   * for all of them is in progress. If any permission has no subject, it emits nothing and just
   * completes.
   */
  public final Observable<?> pendingRequest(String... permissions) {
    for (String p : permissions) {
      if (!storeProvider.get().hasRequest(p)) {
        return Observable.empty();
      }
    }
    return Observable.just(TRIGGER);
  }

  public static Observable<Permission> requestPermissionsWith(
      PermissionRequester requester,
      Observable<?> trigger,
      final String... permissions
  ) {
    return requester.requestPermissionsImpl(trigger, permissions);
  }

  public final Observable<Permission> requestPermissionsImpl(
      Observable<?> observable,
      final String... permissions
  ) {
    // An empty or null list is rejected before any stream is built.
    if (permissions == null || permissions.length == 0) {
      throw new IllegalArgumentException(
          "RxPermissions.request/requestEach requires at least one input permission");
    }
    // Each emission from the trigger or the pending signal starts one pass through
    // requestImplementation.
    return mergeWithPending(observable, pendingRequest(permissions))
        .flatMap(new Function<Object, Observable<Permission>>() {
          @Override
          public Observable<Permission> apply(Object o) {
            return requestPermissionsWith(PermissionRequester.this, permissions);
          }
        });
  }

  public static Observable<Permission> requestPermissionsWith(
      PermissionRequester requester,
      final String... permissions
  ) {
    return requester.requestImplementation(permissions);
  }

  @TargetApi(Build.VERSION_CODES.M)
  public final Observable<Permission> requestImplementation(final String... permissions) {
    // Permissions that already have a subject join the request in progress, and only new ones are
    // sent to the fragment, in a single call.
    List<Observable<Permission>> list = new ArrayList<>(permissions.length);
    List<String> unrequestedPermissions = new ArrayList<>();

    // In case of multiple permissions, we create a Observable for each of them.
    // At the end, the observables are combined to have a unique response.
    for (String permission : permissions) {
      storeProvider.get().log("Requesting permission " + permission);
      if (isGranted(permission)) {
        // Already granted, or not Android M
        // Return a granted Permission object.
        list.add(Observable.just(new Permission(permission, true, false)));
        continue;
      }

      if (isRevoked(permission)) {
        // Revoked, return a denied Permission object.
        list.add(Observable.just(new Permission(permission, false, false)));
        continue;
      }

      Subject<Permission> subject = storeProvider.get().getSubject(permission);
      // Create a new subject if not exists
      if (subject == null) {
        unrequestedPermissions.add(permission);
        subject = PublishSubject.create();
        // The subject is stored before the fragment is asked, so another request made in the
        // meantime reuses it instead of prompting again.
        storeProvider.get().putSubject(permission, subject);
      }

      list.add(subject);
    }

    if (!unrequestedPermissions.isEmpty()) {
      String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
      requestPermissionsFromFragment(unrequestedPermissionsArray);
    }
    // concat subscribes to the sources one after another, so results arrive in argument order and
    // each subject is waited on in turn.
    return Observable.concat(Observable.fromIterable(list));
  }

  public final Observable<?> mergeWithPending(Observable<?> trigger, Observable<?> pending) {
    // With no trigger, a single TRIGGER is emitted and the pending signal is ignored.
    if (trigger == null) {
      return Observable.just(TRIGGER);
    }

    return Observable.merge(trigger, pending);
  }

  @TargetApi(Build.VERSION_CODES.M)
  public void requestPermissionsFromFragment(String[] permissions) {
    storeProvider.get().log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
    storeProvider.get().requestPermissions(permissions);
  }
}
