/*
 * Holds stateless helpers for the update flow. They turn release-note text into a list of
 * normalized lines, decide whether the update dialog should open by itself, and classify a pending
 * install record against the running build. Each result depends only on the arguments.
 */
package com.quanolor.aioachat.update;

import java.util.List;

import unnamed.CharUtils;
import unnamed.FilteredSequence;
import unnamed.Intrinsics;
import unnamed.LineFunction;
import unnamed.LineSource;
import unnamed.MappedSequence;
import unnamed.SequenceUtils;
import unnamed.StringUtils;

public final class UpdateModelsKt {

    public static boolean isNonEmptyLine(String line) {
        return isNonEmptyLineImpl(line);
    }

    public static String normalizeBulletLine(String line) {
        return normalizeBulletLineImpl(line);
    }

    public static String trimmedLine$delegate(String line) {
        return trimmedLineImpl(line);
    }

    private static final String trimmedLineImpl(String trimmedLine_delegate$arg) {
        return StringUtils.trim(trimmedLine_delegate$arg).toString();
    }

    private static final boolean isNonEmptyLineImpl(String it) {
        return it.length() > 0;
    }

    public static final List<String> releaseNoteLines(String text) {
        // Lazily splits text into lines and runs a mapping stage, a filtering stage and a second
        // mapping stage, each chosen by a LineFunction kind byte. Nothing is evaluated until
        // toList.
        return SequenceUtils.toList(new MappedSequence(new FilteredSequence(new MappedSequence(new LineSource(text, (byte) 2), new LineFunction((byte) 20), (byte) 1), true, new LineFunction((byte) 21)), new LineFunction((byte) 22), (byte) 1));
    }

    // Strips leading bullet characters and the whitespace after them, then prefixes "- ".
    private static final String normalizeBulletLineImpl(String line) {
        CharSequence rest;
        CharSequence withoutBullets;
        // Example: "- - x" loses the first hyphen, stops at the space, drops that space and
        // returns "- - x"; "--" and "- " both leave nothing and give "- ".
        char[] chars = {'-', 8226, 183};
        int start = 0;
        while (true) {
            // Reset on every pass, so an empty or all-whitespace remainder ends with rest empty.
            rest = "";
            if (start >= line.length()) {
                withoutBullets = "";
                break;
            }
            char ch = line.charAt(start);
            int length = chars.length;
            int bulletIndex = 0;
            while (true) {
                if (bulletIndex >= length) {
                    bulletIndex = -1;
                    break;
                }
                if (ch == chars[bulletIndex]) {
                    break;
                }
                bulletIndex++;
            }
            if (bulletIndex < 0) {
                withoutBullets = line.subSequence(start, line.length());
                break;
            }
            start++;
        }
        String stripped = withoutBullets.toString();
        int index = 0;
        while (true) {
            if (index >= stripped.length()) {
                break;
            }
            if (!CharUtils.isWhitespace(stripped.charAt(index))) {
                rest = stripped.subSequence(index, stripped.length());
                break;
            }
            index++;
        }
        return "- " + rest.toString();
    }

    public static final boolean shouldAutoShowUpdateDialog(UpdateInfo updateInfo, Integer dismissedBuild) {
        if (!updateInfo.getAvailable()) {
            return false;
        }
        // A mandatory update always opens. An optional one opens unless its build equals the
        // dismissed build: build 12 with 12 dismissed stays closed, and with 11 dismissed it
        // opens.
        return updateInfo.getMandatory() || !Intrinsics.areEqual(updateInfo.getBuild(), dismissedBuild);
    }

    public static final InstalledUpdateAction installedUpdateAction(Integer pendingBuild, int currentBuild) {
        // A currentBuild of 0, a missing pending build, or a running build below the pending one
        // gives KEEP. An equal build gives SHOW_AND_CLEAR and a higher one gives CLEAR, so pending
        // 57 with current 58 is cleared silently.
        return (currentBuild == 0 || pendingBuild == null || currentBuild < pendingBuild.intValue()) ? InstalledUpdateAction.KEEP : currentBuild == pendingBuild.intValue() ? InstalledUpdateAction.SHOW_AND_CLEAR : InstalledUpdateAction.CLEAR;
    }
}
