/*
 * Holds text plus an optional file name that defaults to null.
 */
package com.quanolor.aioachat.ui.chat

data class ReadAloudItem(
    val text: String,
    val fileName: String? = null,
)
