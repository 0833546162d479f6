/*
 * Holds the settings screen state as observable flows and fills them from SettingsRepository and
 * SessionRepository in coroutines on viewModelScope. Each public action starts its own job and
 * returns it. Account settings load once at construction; the username and the device list load
 * only when the screen calls for them. Device changes reload the list through refreshDevices, and
 * the two sign-out actions report their outcome through callbacks.
 */
package com.quanolor.aioachat.ui.settings

import com.quanolor.aioachat.core.data.model.OwnDeviceDto
import com.quanolor.aioachat.core.data.repository.SessionRepository
import java.util.concurrent.CancellationException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {
    val username = MutableStateFlow<String?>(null)

    val account = MutableStateFlow(AccountSettings())

    val devices = MutableStateFlow<List<OwnDeviceDto>>(emptyList())

    /**
     * Starts true, so the device list reads as loading until loadDevices or a device action has
     * run refreshDevices to completion.
     */
    val devicesLoading = MutableStateFlow(true)
    val devicesLoadError = MutableStateFlow<String?>(null)

    /**
     * Holds the message of the last failed account, sync, rename or revoke call; it stays null
     * when the exception has no message.
     */
    val error = MutableStateFlow<String?>(null)

    init {
        loadAccount()
    }

    /** Loads the session identity's username into [username]; failures are ignored. */
    fun loadUsername(): Job {
        return viewModelScope.launch {
            runCatching { SessionRepository.identity()?.username }
                .onSuccess { username.value = it }
        }
    }

    fun loadAccount(): Job {
        return viewModelScope.launch {
            try {
                account.value = SettingsRepository.get()
            } catch (e: Throwable) {
                error.value = e.message
            }
        }
    }

    fun loadDevices(): Job {
        return viewModelScope.launch {
            refreshDevices()
        }
    }

    /**
     * Shared by loadDevices, rename and revoke. On failure the previous device list is kept and
     * only devicesLoadError changes. Cancellation is rethrown so the calling coroutine still
     * stops, and finally clears the loading flag on every path.
     */
    internal suspend fun refreshDevices() {
        devicesLoading.value = true
        try {
            devices.value = SessionRepository.devices()
            devicesLoadError.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Falls back to toString so a failed load never leaves a null error beside a finished
            // load.
            devicesLoadError.value = e.message ?: e.toString()
        } finally {
            devicesLoading.value = false
        }
    }

    fun update(settings: AccountSettings): Job {
        return viewModelScope.launch {
            try {
                val updated = SettingsRepository.update(settings)
                // Stores the repository's returned settings rather than the argument passed in.
                account.value = updated
            } catch (e: Throwable) {
                error.value = e.message
            }
        }
    }

    fun sync(): Job {
        return viewModelScope.launch {
            try {
                SettingsRepository.sync()
            } catch (e: Throwable) {
                error.value = e.message
            }
        }
    }

    fun rename(name: String): Job {
        return viewModelScope.launch {
            try {
                SettingsRepository.renameDevice(name)
                // Runs only if the rename succeeded; a failed reload is reported through
                // devicesLoadError, not error.
                refreshDevices()
            } catch (e: Throwable) {
                error.value = e.message
            }
        }
    }

    fun revoke(deviceId: String): Job {
        return viewModelScope.launch {
            try {
                SessionRepository.signOutDevice(deviceId)
                refreshDevices()
            } catch (e: Throwable) {
                error.value = e.message
            }
        }
    }

    /**
     * Signs out of the current session, then calls [onSuccess] or [onFailure].
     */
    fun signOutCurrent(
        confirmDeregister: Boolean = false,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ): Job {
        return viewModelScope.launch {
            runCatching {
                SessionRepository.signOut(true, confirmDeregister)
            }
                .onSuccess { onSuccess() }
                .onFailure(onFailure)
        }
    }

    /** Wipes local data through [SessionRepository.wipe], then reports the outcome. */
    fun wipeLocalData(
        confirmDeregister: Boolean = false,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ): Job {
        return viewModelScope.launch {
            runCatching {
                SessionRepository.wipe(confirmDeregister)
            }
                .onSuccess { onSuccess() }
                .onFailure(onFailure)
        }
    }
}
