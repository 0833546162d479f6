/*
 * Checks MediaFileProvider.uriFor on four paths. Only a written file under filesDir/attachments
 * gets a content Uri; its parent directory, a missing file and a temp file outside filesDir each
 * give null.
 */
package com.quanolor.aioachat.ui.media

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.call.settle
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaFileProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = settle()

    @Test
    fun uriForSharesOnlyAReadableFileUnderTheProvidersPaths() {
        // mkdirs runs first because the attachments directory may not exist yet.
        val shared = File(context.filesDir, "attachments/a.txt").apply { parentFile!!.mkdirs(); writeText("a") }
        // The Uri path is "files/" followed by the file's path relative to filesDir.
        assertEquals("content://com.quanolor.aioachat.files/files/attachments/a.txt", MediaFileProvider.uriFor(context, shared.path).toString())
        assertNull(MediaFileProvider.uriFor(context, shared.parent!!))
        assertNull(MediaFileProvider.uriFor(context, File(context.filesDir, "missing.txt").path))
        assertNull(MediaFileProvider.uriFor(context, File.createTempFile("outside", ".txt").path))
    }
}
