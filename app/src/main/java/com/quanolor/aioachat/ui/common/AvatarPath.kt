/*
 * Pairs a nullable path with a revision; data-class equality compares both fields.
 */
package com.quanolor.aioachat.ui.common

data class AvatarPath(val path: String?, val revision: Long)
