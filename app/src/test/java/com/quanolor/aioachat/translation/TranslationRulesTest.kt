/*
 * Unit checks, with no UI, of three rules under auto-translation: how a language tag maps to a
 * TranslationLanguage, how blank text is answered without identification, and how the cache of
 * successes evicts the least recently read entry.
 */
package com.quanolor.aioachat.translation

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules auto-translation rests on: language tags, blank text, the cache of successes. */
class TranslationRulesTest {
    @Test
    fun onlyTheDashSeparatedPrimarySubtagIsMatched() {
        // Only the part before the first dash counts, and case is ignored: zh-CN maps to Chinese
        // and EN to English. An underscore is not a separator, so zh_CN matches nothing.
        assertEquals(TranslationLanguage.Chinese, TranslationLanguage.fromTag("zh-CN"))
        assertEquals(TranslationLanguage.English, TranslationLanguage.fromTag("EN"))
        assertNull(TranslationLanguage.fromTag("zh_CN"))
    }

    @Test
    fun blankTextIsAnEmptySuccessWithoutIdentification() {
        // Identified, blank text would be "und" and so Unsupported.
        assertEquals(AutoTranslationResult.Success(""), runBlocking { AutoTranslationEngine().translateIfNeeded("  ", TranslationLanguage.English) })
    }

    @Test
    fun theCacheKeeps128RecentlyReadEntries() {
        val cache = AutoTranslationEngine.TranslationCache(128)
        val key = { i: Int -> AutoTranslationEngine.CacheKey("t$i", TranslationLanguage.Chinese) }
        repeat(128) { cache.put(key(it), AutoTranslationResult.Success("s$it")) }
        // The cache is full at 128 entries. Reading key 0 makes it the most recent, so putting key
        // 128 evicts key 1, the oldest unread entry, instead of key 0.
        cache.get(key(0))
        cache.put(key(128), AutoTranslationResult.Success("s128"))
        assertNotNull(cache.get(key(0)))
        assertNull(cache.get(key(1)))
        assertNotNull(cache.get(key(128)))
    }
}
