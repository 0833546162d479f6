/*
 * Renders a contact's settings page: a top bar, then three grouped rows for editing the remark,
 * toggling the starred flag and verifying the safety number, followed by an optional error line.
 * The starred flag lives in local state seeded from the dto and resynced whenever the dto's
 * starred value changes. The switch updates that state at once and saves it through
 * ContactRepository in a coroutine. If the save throws, the switch rolls back and fills the error
 * state. When dto is null, only the top bar is drawn.
 */
package com.quanolor.aioachat.ui.contacts

import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.DSColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ContactSettingsScreen(
    dto: ContactDto?,
    userId: UserId,
    onBack: () -> Unit,
    onEditRemark: () -> Unit,
    onVerifySafetyNumber: () -> Unit
) {
    val colors = AioaTheme.colors
    val settings = AioaTheme.settings
    val scope = rememberCoroutineScope()
    // Keyed on userId so that a different contact re-seeds the toggle; a null dto starts it as
    // false.
    val starred = remember(userId) { mutableStateOf(dto?.starred ?: false) }
    // Holds the last save error; only a later successful save clears it.
    val starredError = remember { mutableStateOf<String?>(null) }
    // Resolved here because stringResource is composable and cannot be called from the coroutine's
    // failure handler.
    val starredSaveFailed = stringResource(R.string.contacts_starred_save_failed)

    // Reruns when the dto's starred value changes, so the switch follows the source after outside
    // updates; a null dto leaves the local value as it is.
    LaunchedEffect(dto?.starred) {
        if (dto != null) starred.value = dto.starred
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.chatListBackground)
    ) {
        ContactsTopBar(
            colors.chatListBackground,
            title = stringResource(R.string.contacts_settings_title),
            onBack = onBack
        )
        // Returns from the outer Column only, so the top bar stays visible while all rows and the
        // error line are skipped.
        if (dto == null) return@Column
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            ContactSettingsGroup {
                ContactEditRemarkRow(onEditRemark)
            }
            Spacer(Modifier.height(settings.groupGap))
            ContactSettingsGroup {
                ContactStarredRow(
                    starred = starred,
                    scope = scope,
                    userId = userId,
                    starredSaveFailed = starredSaveFailed,
                    colors = colors,
                    error = starredError
                )
            }
            Spacer(Modifier.height(settings.groupGap))
            ContactSettingsGroup {
                ContactVerifySafetyRow(dto, onVerifySafetyNumber)
            }
            // The save error appears below every group rather than beside the switch that caused
            // it.
            starredError.value?.let { msg ->
                Text(
                    text = msg,
                    modifier = Modifier.padding(horizontal = settings.horizontalPadding, vertical = 8.dp),
                    color = colors.destructiveRed,
                    fontSize = 13.sp
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Forwards taps to the caller's callback, which decides how the remark is edited.
 */
@Composable
private fun ContactEditRemarkRow(onEditRemark: () -> Unit) {
    ContactSettingsRow(
        title = stringResource(R.string.contacts_edit_remark),
        showChevron = false,
        onClick = onEditRemark
    )
}

/**
 * Receives state holders rather than plain values so the switch can write the toggle and the error
 * directly into the screen's state.
 */
@Composable
private fun ContactStarredRow(
    starred: MutableState<Boolean>,
    scope: CoroutineScope,
    userId: UserId,
    starredSaveFailed: String,
    colors: DSColors,
    error: MutableState<String?>,
) {
    ContactSettingsRow(
        title = stringResource(R.string.contacts_starred_friend),
        showChevron = false,
        trailing = {
            Switch(
                checked = starred.value,
                onCheckedChange = { checked ->
                    starred.value = checked
                    scope.launch {
                        // Revert the toggle and show an error if saving fails
                        runCatching { ContactRepository.setStarred(userId, checked) }
                            .onFailure {
                                // Undoes the optimistic update by restoring the value before the
                                // tap: turning the switch off to on and then failing sets it back
                                // to false.
                                starred.value = !checked
                                error.value = starredSaveFailed
                            }
                            .onSuccess { error.value = null }
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedTrackColor = colors.brandGreen
                )
            )
        }
    )
}

@Composable
private fun ContactVerifySafetyRow(
    dto: ContactDto,
    onVerifySafetyNumber: () -> Unit
) {
    ContactSettingsRow(
        title = stringResource(R.string.contacts_verify_safety_number),
        value = dto.safetyStatusText(),
        showChevron = false,
        onClick = onVerifySafetyNumber
    )
}
