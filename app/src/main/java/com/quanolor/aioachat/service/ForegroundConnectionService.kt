/*
 * Keeps the app's connection running as a foreground service. On creation it builds a low-priority
 * ongoing notification, moves itself to the foreground, then passes every event from
 * AioaCore.events to an AioaNotificationCoordinator on the main thread. The coordinator lives
 * exactly as long as the service, and onDestroy stops the event collection before clearing and
 * closing it. The companion gives callers a way to start and stop the service.
 */
package com.quanolor.aioachat.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.notifications.AioaNotificationCoordinator
import com.quanolor.aioachat.notifications.AioaNotificationsKt.notificationTextContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ForegroundConnectionService : Service() {
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, and Dispatchers.Main
     * makes coordinator.onEvent run on the main thread; onDestroy cancels the scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var coordinator: AioaNotificationCoordinator

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before the collector launches, because onEvent and onDestroy both read
        // this lateinit field.
        coordinator = AioaNotificationCoordinator(this)
        // A service started with startForegroundService must call startForeground promptly, so
        // this runs before any event work.
        startForegroundCompat()
        serviceScope.launch {
            AioaCore.events.collect { event -> coordinator.onEvent(event) }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system will not recreate the service after killing it, and the intent is ignored;
        // repeated starts add nothing because all setup is in onCreate.
        return START_NOT_STICKY
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        // The system calls this when the foreground time limit for the service type runs out;
        // removing the notification and stopping leads to onDestroy.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        // Cancelled first so that no event reaches the coordinator after it has been cleared and
        // closed.
        serviceScope.cancel()
        coordinator.clearAll()
        coordinator.close()
        super.onDestroy()
    }

    private fun startForegroundCompat() {
        val textContext = notificationTextContext(this)
        val notification = NotificationCompat.Builder(this, "connection_service")
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(textContext.getString(R.string.app_name))
            .setContentText(textContext.getString(R.string.notification_service_running))
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()

        // From Android 14 the call goes through ServiceCompat with the dataSync type; older versions use the fixed
        // notification id directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(this, SERVICE_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(SERVICE_NOTIFICATION_ID, notification)
        }
    }

    companion object {
        private const val SERVICE_NOTIFICATION_ID = 41226

        /** Returns the error raised while starting the service, or null on success. */
        fun startFromVisibleActivity(context: Context): Throwable? {
            val intent = Intent(context, ForegroundConnectionService::class.java)
            // runCatching turns any exception thrown by startForegroundService into the return
            // value.
            return runCatching { context.startForegroundService(intent) }.exceptionOrNull()
        }

        fun stopAndClear(context: Context) {
            context.stopService(Intent(context, ForegroundConnectionService::class.java))
        }
    }
}
