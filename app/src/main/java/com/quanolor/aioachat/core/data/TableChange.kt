package com.quanolor.aioachat.core.data

/** A change to [table], optionally limited to [scope]. */
data class TableChange(val table: String, val scope: String?)
