package com.quanolor.aioachat.ui.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.CoreException
import com.quanolor.aioachat.core.data.repository.SessionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Routes the app between its phases. On creation it restores the stored account: Loading, then
 * Ready when the core is registered, SignedOut when only preserved data is left, Onboarding when
 * there is no account, and Failed (with retry) when the restore throws. It also turns the core's
 * revocation and identity events into the Revoked phase and the identity alerts.
 */
class RootViewModel : ViewModel() {
    private val _phase = MutableStateFlow<RootPhase>(RootPhase.Loading)
    val phase: StateFlow<RootPhase> = _phase.asStateFlow()

    private val _alerts = MutableStateFlow<List<IdentityAlert>>(emptyList())
    val alerts: StateFlow<List<IdentityAlert>> = _alerts.asStateFlow()

    /** Null until the core reports its first connection state. */
    val connectionState: StateFlow<CoreEvent.ConnectionState?> = AioaCore.connectionState

    init {
        viewModelScope.launch {
            AioaCore.events.collect { event ->
                when (event) {
                    is CoreEvent.SessionRevoked -> _phase.value = RootPhase.Revoked
                    is CoreEvent.IdentityChanged -> addAlert(IdentityAlert.Identity(event.userId))
                    is CoreEvent.GhostRejected -> addAlert(IdentityAlert.Ghost(event.userId, event.count))
                    else -> Unit
                }
            }
        }
        restore()
    }

    private fun restore() {
        _phase.value = RootPhase.Loading
        viewModelScope.launch {
            _phase.value = try {
                val result = SessionRepository.restore()
                when {
                    result.registered -> RootPhase.Ready
                    result.hasPreservedData -> RootPhase.SignedOut
                    else -> RootPhase.Onboarding
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: CoreException) {
                if (e.code == "device_revoked") RootPhase.Revoked else RootPhase.Failed(e.message ?: e.code)
            } catch (e: Exception) {
                RootPhase.Failed(e.message ?: e.toString())
            }
        }
    }

    /** A newer alert of the same kind for the same user replaces the older one; a Ghost alert adds the older one's count. */
    private fun addAlert(alert: IdentityAlert) {
        _alerts.update { current ->
            val older = current.filter { it.key == alert.key }
            current - older + if (alert is IdentityAlert.Ghost) alert.copy(count = alert.count + older.sumOf { (it as IdentityAlert.Ghost).count }) else alert
        }
    }

    private val IdentityAlert.key: Pair<Boolean, String>
        get() = when (this) {
            is IdentityAlert.Ghost -> true to userId
            is IdentityAlert.Identity -> false to userId
        }

    fun dismissAlert(alert: IdentityAlert) {
        _alerts.update { it - alert }
    }

    fun onOnboardingDone() {
        _phase.value = RootPhase.Ready
    }

    fun onScanSignInDone() {
        _phase.value = RootPhase.Ready
    }

    /** With local data gone there is no account left, so setup starts again. */
    fun onLocalDataCleared() {
        _phase.value = RootPhase.Onboarding
    }

    fun resetForLinking() {
        _phase.value = RootPhase.ScanToSignIn
    }

    /** Signs in to the account whose data was preserved on this device. */
    fun resumeAccount() {
        _phase.value = RootPhase.Loading
        viewModelScope.launch {
            _phase.value = try {
                SessionRepository.login()
                RootPhase.Ready
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                RootPhase.Failed(e.message ?: e.toString())
            }
        }
    }

    fun retry() {
        restore()
    }
}
