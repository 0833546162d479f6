/*
 * Pure helpers for app updates: release notes become "- " bullet lines, and build numbers decide
 * whether the update dialog opens by itself and what happens after an install.
 */
package com.quanolor.aioachat.update

fun releaseNoteLines(text: String): List<String> =
    text.lineSequence().map { it.trim() }.filter { isNonEmptyLine(it) }.map { normalizeBulletLine(it) }.toList()

private fun isNonEmptyLine(line: String): Boolean = line.length > 0

// Strips leading bullet characters and the whitespace after them, then prefixes "- ".
private fun normalizeBulletLine(line: String): String {
    val withoutBullets = line.trimStart('-', '\u2022', '\u00b7')
    return "- " + withoutBullets.trimStart()
}

fun shouldAutoShowUpdateDialog(info: UpdateInfo, dismissedBuild: Int?): Boolean {
    if (!info.available) return false
    // A mandatory update shows even after a dismissal; otherwise dismissing build 42 hides only
    // 42, so 43 shows again.
    return info.mandatory || info.build != dismissedBuild
}

/**
 * With pending 42, current 42 shows and clears, current 43 clears, and current 41 or 0 keeps it;
 * no pending build also keeps it.
 */
fun installedUpdateAction(pendingBuild: Int?, currentBuild: Int): InstalledUpdateAction =
    if (currentBuild == 0 || pendingBuild == null || currentBuild < pendingBuild) InstalledUpdateAction.KEEP
    else if (currentBuild == pendingBuild) InstalledUpdateAction.SHOW_AND_CLEAR
    else InstalledUpdateAction.CLEAR
