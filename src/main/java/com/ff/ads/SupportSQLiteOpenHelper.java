/*
 * Describes an open helper for a SQLite database, together with the settings and lifecycle hooks
 * it needs. A caller builds a Configuration holding the context, database name, Callback and
 * backup-directory flag, then passes it to a Factory that produces the helper. Callback carries
 * the schema version and receives create, upgrade, downgrade, configure and open events. Its
 * default corruption handling closes the database and deletes the affected files.
 */
package com.ff.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public interface SupportSQLiteOpenHelper extends Closeable {
    void close();

    String getDatabaseName();

    SupportSQLiteDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

    public static class Configuration {
        public final Context context;
        public final Callback callback;
        public final String name;
        public final boolean noBackupDirectory;

        public Configuration(Context context, String name, Callback callback, boolean noBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.noBackupDirectory = noBackupDirectory;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            public Callback callback;
            public Context context;
            public boolean noBackupDirectory;
            public String name;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder callback(Callback callback) {
                this.callback = callback;
                return this;
            }

            public Builder noBackupDirectory(boolean noBackupDirectory) {
                this.noBackupDirectory = noBackupDirectory;
                return this;
            }

            /**
             * Checks run in order: a missing callback is reported first, then a missing context. A
             * name is required only when noBackupDirectory is true. For example, noBackupDirectory
             * false with a null name passes, while true with an empty name throws.
             */
            public Configuration build() {
                if (this.callback == null) {
                    throw new IllegalArgumentException("Must set a callback to create the configuration.");
                } else if (this.context == null) {
                    throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
                } else if (!this.noBackupDirectory || !TextUtils.isEmpty(this.name)) {
                    return new Configuration(this.context, this.name, this.callback, this.noBackupDirectory);
                } else {
                    throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
                }
            }
        }
    }

    public static abstract class Callback {
        /**
         * Schema version given at construction; it is final and cannot change afterwards.
         */
        public final int version;

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public Callback(int version) {
            this.version = version;
        }

        /**
         * Empty by default, so overriding it is optional, unlike onCreate, onUpgrade and
         * onDowngrade.
         */
        public void onConfigure(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }

        public abstract void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onCorruption(SupportSQLiteDatabase dbObj) {
            Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + dbObj.getPath());
            // A database that is already closed cannot list its attachments, so only its main path
            // is deleted.
            if (!dbObj.isOpen()) {
                deleteDatabase(dbObj.getPath());
                return;
            }
            List<Pair<String, String>> attachedDbs = null;
            try {
                try {
                    // A failure here leaves attachedDbs null, which makes the finally block fall
                    // back to the main path.
                    attachedDbs = dbObj.getAttachedDbs();
                } catch (SQLiteException e) {
                }
                try {
                    // The database is closed before any file is deleted; a failed close is ignored
                    // and the deletion still runs.
                    dbObj.close();
                } catch (IOException e2) {
                }
            } finally {
                // Delete the attached database files if known, otherwise only the main file
                if (attachedDbs != null) {
                    Iterator it = attachedDbs.iterator();
                    while (it.hasNext()) {
                        // Each pair's second element is taken as a file path and deleted.
                        deleteDatabase((String) ((Pair) it.next()).second);
                    }
                } else {
                    deleteDatabase(dbObj.getPath());
                }
            }
        }

        public final void deleteDatabase(String filePath) {
            // In-memory databases, matched case-insensitively, and blank paths are skipped because
            // there is no file to remove.
            if (!filePath.equalsIgnoreCase(":memory:") && filePath.trim().length() != 0) {
                Log.w("SupportSQLite", "deleting the database file: " + filePath);
                try {
                    // From API 16, the platform helper deletes the file along with its journal and
                    // other side files. It then returns without reaching the plain File.delete
                    // fallback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        SQLiteDatabase.deleteDatabase(new File(filePath));
                        return;
                    }
                    try {
                        if (!new File(filePath).delete()) {
                            Log.e("SupportSQLite", "Could not delete the database file " + filePath);
                        }
                    } catch (Exception error) {
                        Log.e("SupportSQLite", "error while deleting corrupted database file", error);
                    }
                } catch (Exception e) {
                    // Any exception from the platform delete is logged as a warning rather than
                    // propagated.
                    Log.w("SupportSQLite", "delete failed: ", e);
                }
            }
        }
    }

    public interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
