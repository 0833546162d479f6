package com.quanolor.aioachat.testing

import com.quanolor.aioachat.AioaApplication

/**
 * The tests' application (robolectric.properties): the app with English chosen, as in Settings → Appearance, before
 * it starts, so that tests look its texts up in English. The start command and AppLanguageTest run the app's default.
 */
class EnglishTestApplication : AioaApplication() {
    override fun onCreate() {
        getSharedPreferences("aioachat.settings", MODE_PRIVATE).edit().putString("locale", "en").commit()
        super.onCreate()
    }
}
