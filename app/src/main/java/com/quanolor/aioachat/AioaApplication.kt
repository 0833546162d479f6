/*
 * Sets up the process at launch: it applies the chosen locale, attaches CallManager, then starts
 * AioaCore inside runCatching so a failure is logged and kept in startupFailure instead of
 * crashing. Only after a successful start is a default-network callback registered, which calls
 * SessionRepository.wake on an IO scope whenever a network becomes available. Memory callbacks
 * empty LocalImageCache.
 */
package com.quanolor.aioachat

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.quanolor.aioachat.call.CallManager
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.notifications.AioaNotificationsKt.notificationTextContext
import com.quanolor.aioachat.ui.chat.LocalImageCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Application 入口：在进程启动时初始化 aioa-core。
 *
 * 初始化失败不直接崩溃主进程（保留现场 log 即可）。
 */
open class AioaApplication : Application() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later network events can
     * still launch wake calls.
     */
    private val wakeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private fun watchNetworkForReconnect() {
        // With no service, reconnect watching is skipped and startup goes on.
        val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return
        val result = runCatching {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // The wake call runs on the IO scope, not on the callback, and its own
                    // runCatching swallows any failure.
                    wakeScope.launch {
                        runCatching { SessionRepository.wake() }
                    }
                }
            })
        }
        // Only the exception's class name is logged, not its message.
        result.exceptionOrNull()?.let {
            Log.w(TAG, "注册网络回调失败 type=${it::class.java.simpleName}")
        }
    }

    companion object {
        private const val TAG = "AioaApplication"
        /**
         * Set first thing in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AioaApplication
            private set

        /** 核心启动失败的原因；启动成功时为 null。 */
        var startupFailure: Throwable? = null
            private set
    }

    /** The app's texts follow the language chosen in Settings → Appearance, by notificationTextContext's rule. */
    @Suppress("DEPRECATION")
    fun applyLocale() = resources.updateConfiguration(notificationTextContext(this).resources.configuration, resources.displayMetrics)

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Applied before CallManager and the core start, so resources read after this follow the
        // chosen language.
        applyLocale()
        CallManager.attach(this)
        runCatching {
            val core = AioaCore
            val serverUrl = "https://dl.chatserver.example"
            core.start(
                context = this,
                serverUrl = serverUrl,
                debug = false,
            )
            Log.i(TAG, "核心已启动 version=${core.version} server=$serverUrl")
            // Inside the same runCatching, so a failed core start leaves no network callback
            // registered.
            watchNetworkForReconnect()
        }.onFailure {
            Log.e(TAG, "核心启动失败", it)
            startupFailure = it
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        LocalImageCache.clear()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        LocalImageCache.clear()
    }
}
