/*
 * Keeps update state in a private shared-preferences file: the build the user dismissed, and a
 * pending record of build, version and notes written by savePending. consumeInstalled later
 * compares the pending build with the running one. It clears the record once it no longer applies
 * and returns the record's contents only when the running build equals the pending one.
 */
package com.quanolor.aioachat.update;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatePreferences {
    public static final int $stable = 0;
    public static final UpdatePreferences INSTANCE = new UpdatePreferences();
    private static final String FILE = "aioachat.update";
    private static final String KEY_PENDING_BUILD = "pendingBuild";
    private static final String KEY_PENDING_VERSION = "pendingVersion";
    private static final String KEY_PENDING_NOTES = "pendingNotes";
    private static final String KEY_DISMISSED_BUILD = "dismissedBuild";

    private UpdatePreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Integer dismissedBuild(Context context) {
        // -1 is the default for an absent key, and any negative stored value is also reported as
        // null.
        int build = prefs(context).getInt(KEY_DISMISSED_BUILD, -1);
        if (build >= 0) {
            return Integer.valueOf(build);
        }
        return null;
    }

    public static void setDismissedBuild(Context context, int build) {
        prefs(context).edit().putInt(KEY_DISMISSED_BUILD, build).apply();
    }

    public static void savePending(Context context, UpdateInfo update) {
        SharedPreferences.Editor editorEdit = prefs(context).edit();
        Number build = update.getBuild();
        if (build == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        SharedPreferences.Editor editorBuild = editorEdit.putInt(KEY_PENDING_BUILD, build.intValue());
        String version = update.getVersion();
        if (version == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        String notes = update.getNotes();
        // commit writes synchronously and reports failure, which becomes an IllegalStateException.
        // A missing build or version throws earlier, before anything is written.
        SharedPreferences.Editor editorPending = editorBuild.putString(KEY_PENDING_VERSION, version).putString(KEY_PENDING_NOTES, notes != null ? notes : "");
        if (editorPending.commit()) {
            return;
        }
        throw new IllegalStateException("\u65e0\u6cd5\u4fdd\u5b58\u5347\u7ea7\u8bf4\u660e");
    }

    /**
     * Static synchronized, so two concurrent callers cannot both read and clear the same record.
     */
    public static synchronized UpdateInfo consumeInstalled(Context context, int currentBuild) {
        SharedPreferences preferences = prefs(context);
        Integer pendingBuild = preferences.getInt(KEY_PENDING_BUILD, -1);
        if (pendingBuild.intValue() < 0) {
            pendingBuild = null;
        }
        InstalledUpdateAction action = UpdateModelsKt.installedUpdateAction(pendingBuild, currentBuild);
        if (action == InstalledUpdateAction.KEEP) {
            return null;
        }
        UpdateInfo installed = new UpdateInfo(false, false, preferences.getString(KEY_PENDING_VERSION, ""), pendingBuild, null,
                preferences.getString(KEY_PENDING_NOTES, ""), null);
        // If the removal fails, null is returned and the record stays, so a later call decides
        // again.
        if (!preferences.edit().remove(KEY_PENDING_BUILD).remove(KEY_PENDING_VERSION).remove(KEY_PENDING_NOTES).commit()) {
            return null;
        }
        // Example: with pending 57 and current 57 the saved info is returned and cleared; with
        // current 58 it is cleared and null returned; with current 56 it is kept.
        return action == InstalledUpdateAction.SHOW_AND_CLEAR ? installed : null;
    }
}
