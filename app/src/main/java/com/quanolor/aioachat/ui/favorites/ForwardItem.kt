package com.quanolor.aioachat.ui.favorites

/** One element to forward: an optional path plus its kind and a caption. */
internal data class ForwardItem(val path: String?, val kind: String, val caption: String)
