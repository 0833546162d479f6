/*
 * Holds two counts from an export: exported and skippedUndownloaded.
 */
package com.quanolor.aioachat.ui.chat

data class SelectionExportResult(
    val exported: Int,
    val skippedUndownloaded: Int,
)
