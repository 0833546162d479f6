/*
 * Supports installing a downloaded APK over the running app. canRequestInstalls and
 * installPermissionIntent cover the permission to install from this app, verify checks the archive
 * against this app's package name and an expected version code, installIntent builds the system
 * install request, and deleteQuietly removes the file. The class keeps no state, and each method
 * works only on its arguments.
 */
package com.quanolor.aioachat.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class UpdateInstaller {
    public static final int $stable = 0;
    public static final UpdateInstaller INSTANCE = new UpdateInstaller();

    /**
     * Result type for verify, where null means the APK passed; PackageMismatch is the one case
     * defined here.
     */
    public interface VerifyFailure {

        public static final class PackageMismatch implements VerifyFailure {
            public static final int $stable = 0;
            public static final PackageMismatch INSTANCE = new PackageMismatch();

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    return other instanceof PackageMismatch;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return 1491871155;
            }

            @Override
            public String toString() {
                return "PackageMismatch";
            }

            private PackageMismatch() {
            }
        }
    }

    private UpdateInstaller() {
    }

    public static boolean canRequestInstalls(Context context) {
        return context.getPackageManager().canRequestPackageInstalls();
    }

    public static Intent installPermissionIntent(Context context) {
        return new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * Parses the archive's manifest without installing it and returns null only when both the
     * package name and the long version code match. expectedVersionCode is widened to long, so an
     * expected 42 against an archive at 42 passes and one at 41 fails.
     */
    public static VerifyFailure verify(Context context, String apkPath, int expectedVersionCode) {
        VerifyFailure verifyFailure;
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (packageArchiveInfo != null) {
            String packageName = packageArchiveInfo.packageName;
            boolean matches = false;
            long longVersionCode = packageArchiveInfo.getLongVersionCode();
            if (packageName.equals(context.getPackageName()) && longVersionCode == expectedVersionCode) {
                matches = true;
            }
            verifyFailure = matches ? null : VerifyFailure.PackageMismatch.INSTANCE;
        } else {
            // A file the package manager cannot parse gives null info and counts as the same
            // mismatch.
            verifyFailure = VerifyFailure.PackageMismatch.INSTANCE;
        }
        return verifyFailure;
    }

    public static Intent installIntent(Context context, String apkPath) {
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // exposes the directory that holds apkPath.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(apkPath));
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A new task is needed when context is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void deleteQuietly(String apkPath) {
        try {
            new File(apkPath).delete();
        } catch (Throwable ignored) {
        }
    }
}
