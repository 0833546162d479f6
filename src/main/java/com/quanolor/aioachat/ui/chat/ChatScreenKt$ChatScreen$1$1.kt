/*
 * Supplies a user-id callback that does nothing when invoked.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.UserId

private object UserIdIgnoreAction : (UserId) -> Unit { override fun invoke(id: UserId) = Unit }
