// Stand-in for ML Kit's DownloadConditions (com.google.mlkit:common), which no registry here serves.
// Only the members the app calls; the translator stand-in downloads nothing whatever it says.
package com.google.mlkit.common.model

class DownloadConditions private constructor(val requireWifi: Boolean) {
    class Builder {
        private var wifi = false
        fun requireWifi(): Builder = apply { wifi = true }
        fun build(): DownloadConditions = DownloadConditions(wifi)
    }
}
