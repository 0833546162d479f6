/*
 * Runs a manual update check and turns its outcome into a status message, clearing the checking
 * flag first.
 */
package com.quanolor.aioachat.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.update.UpdateManager

internal suspend fun runUpdateCheck(
    context: Context,
    upToDateText: String,
    failedTemplate: String,
    checking: MutableState<Boolean>,
    checkStatus: MutableState<String?>
) {
    val status = try {
        // An available update yields a null status, so no text is set.
        if (UpdateManager.checkManually(context).available) null else upToDateText
    } catch (e: Exception) {
        String.format(failedTemplate, e.message)
    } finally {
        // Runs on success and on failure before the status is assigned.
        checking.value = false
    }
    checkStatus.value = status
}
