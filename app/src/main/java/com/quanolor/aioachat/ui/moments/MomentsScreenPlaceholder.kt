package com.quanolor.aioachat.ui.moments

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.UserId

/**
 * Placeholder of the moments screen (a contact's album) until the moments work brings it in: shows
 * only its title; back returns through [onBack]. Delete this file when the real MomentsScreen lands.
 */
@Composable
fun MomentsScreen(onBack: () -> Unit, userId: UserId? = null, modifier: Modifier = Modifier) {
    BackHandler(onBack = onBack)
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.contacts_moments_entry))
    }
}
