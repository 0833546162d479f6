/*
 * Closed set of root-level phases; each phase is a singleton object except Failed, which carries a
 * message string.
 */
package com.quanolor.aioachat.ui.root

sealed interface RootPhase {
    data object Loading : RootPhase
    data object Onboarding : RootPhase
    data object ScanToSignIn : RootPhase
    data object SignedOut : RootPhase
    data object Locked : RootPhase
    data object Revoked : RootPhase
    data object Ready : RootPhase
    data class Failed(val message: String) : RootPhase
}
