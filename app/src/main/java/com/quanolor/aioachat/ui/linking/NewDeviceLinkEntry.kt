package com.quanolor.aioachat.ui.linking

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanolor.aioachat.R

/**
 * Placeholder of the new-device link flow until the device-link work brings it in: shows only its
 * title (back returns through the caller's BackHandler). Delete this file when the real
 * NewDeviceLinkEntry lands.
 */
@Composable
fun NewDeviceLinkEntry(onDone: () -> Unit, onBack: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.android_link_existing))
    }
}
