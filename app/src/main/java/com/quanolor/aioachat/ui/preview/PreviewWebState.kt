/*
 * Preview states for callers; Failed carries "load", "unsupported" or "corrupt".
 */
package com.quanolor.aioachat.ui.preview

internal sealed interface PreviewWebState {
    data object Loading : PreviewWebState
    data object Ready : PreviewWebState
    data class Failed(val reason: String) : PreviewWebState
}
