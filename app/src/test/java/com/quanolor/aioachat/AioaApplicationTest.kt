/*
 * Checks under Robolectric that the running application is the object AioaApplication.instance
 * holds, that startup recorded no failure, that the core reports the expected version and that no
 * call is current.
 */
package com.quanolor.aioachat

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quanolor.aioachat.call.CallManager
import com.quanolor.aioachat.core.AioaCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AioaApplicationTest {
    @Test
    fun appStartsWithItsCoreAndNoCall() {
        val app = ApplicationProvider.getApplicationContext<AioaApplication>()
        assertSame(app, AioaApplication.instance)
        // A null startupFailure means the application finished starting without recording an
        // error.
        assertNull(AioaApplication.startupFailure)
        assertEquals("0.9.0-standin", AioaCore.version)
        assertNull(CallManager.current.value)
    }
}
