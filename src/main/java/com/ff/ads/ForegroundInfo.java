/*
 * Immutable value pairing a notification id, a Notification and a foreground service type,
 * compared and hashed over all three fields.
 */
package com.ff.ads;

import android.app.Notification;

/**
 * Holds the notification id, the {@link Notification} and the foreground service type
 * needed to run a service in the foreground.
 */
public final class ForegroundInfo {
    public final int mNotificationId;
    public final Notification mNotification;
    public final int mForegroundServiceType;

    /**
     * notification must be non-null for equals and hashCode, which call its methods without a
     * check.
     */
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForegroundInfo that = (ForegroundInfo) o;
        // The int fields are compared first, so the notification is consulted only when both
        // match.
        if (mNotificationId != that.mNotificationId) {
            return false;
        }
        if (mForegroundServiceType != that.mForegroundServiceType) {
            return false;
        }
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        // Folds with multiplier 31 in the order id, type, notification; id 1 and type 0 give 961
        // plus the notification's hash.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    public int getForegroundServiceType() {
        return mForegroundServiceType;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{" +
                "mNotificationId=" + mNotificationId +
                ", mForegroundServiceType=" + mForegroundServiceType +
                ", mNotification=" + mNotification +
                '}';
    }
}
