/*
 * Keeps one pending RxJava subject per permission name and completes it with the system's answer.
 * Callers check hasRequest, store a subject with putSubject, then call requestPermissions. The
 * result callback removes each answered entry, so a later request for the same name needs a new
 * subject. Being retained, the fragment and its map outlive configuration changes of the host.
 */
package com.ff.ads;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.Subject;

/**
 * Headless fragment that PermissionRequester attaches to the host: it asks the system for the
 * permissions and hands each answer to the subject waiting for it.
 */
public class PermissionStore extends Fragment {
    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 42;
    public Map<String, Subject<Permission>> subjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void requestPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) return;
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // Removing rather than reading gives each subject at most one answer; a name with no
            // pending subject is skipped.
            Subject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            // onNext then onComplete, so a subscriber sees exactly one Permission and then the end
            // of the stream.
            subject.onComplete();
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, here and in
     * isRevoked.
     */
    public boolean isGranted(String permission) {
        return requireActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before Android M there is no policy revocation check, so the answer is false.
     */
    public boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && requireActivity().getPackageManager().isPermissionRevokedByPolicy(permission, requireActivity().getPackageName());
    }

    public Subject<Permission> getSubject(String permission) {
        return subjects.get(permission);
    }

    public boolean hasRequest(String permission) {
        return subjects.containsKey(permission);
    }

    public void putSubject(String permission, Subject<Permission> subject) {
        subjects.put(permission, subject);
    }

    public void log(String message) {
        Log.d(PermissionRequester.TAG, message);
    }
}
