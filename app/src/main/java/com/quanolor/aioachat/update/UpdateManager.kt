/*
 * Keeps one StateFlow of update UI state and moves it through the PROMPT, DOWNLOADING,
 * NEED_INSTALL_PERMISSION and ERROR phases as the user or the background loop acts. start launches
 * two coroutines on a shared IO scope: one copies core download-progress events into the state,
 * and one polls checkOnce. The main path runs from show to startDownload to launchInstaller. A
 * checked UpdateInfo is shown, a download job fetches and verifies the APK, and then the system
 * installer starts or the path is parked until onResume finds install permission. Every change
 * goes through _state.update, so writes from the IO scope and from UI callers each apply
 * atomically to the latest state.
 */
package com.quanolor.aioachat.update

import android.content.Context
import android.content.Intent
import android.util.Log
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.CoreException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// 应用内更新：检查、提示、下载与安装的状态中心。
//  - 版本检查只有 checkOnce() 一个入口；后台每 6h 重跑它，失败静默，仅记日志；
//  - mandatory 更新不可 dismiss，也不持久化 dismiss（dismissedBuild）；
//  - dismiss 只记 build，不记版本字符串；
//  - 安装前先用 verify 校验下载的 APK，不通过即删除并报错。
//
// 下载为单一协程 [downloadJob]：运行中再次触发只重新显示弹窗。
object UpdateManager {
    private const val TAG = "UpdateManager"
    /**
     * 6 h × 60 min × 60 s × 1000 ms = 21,600,000 ms between background checks.
     */
    private const val AUTO_CHECK_INTERVAL_MS = 6L * 60L * 60L * 1000L
    private const val AUTO_CHECK_INITIAL_DELAY_MS = 30_000L

    /**
     * Volatile so show and startDownload, which may run on different threads, read the latest job
     * reference. It is only replaced when no job is active.
     */
    @Volatile private var downloadJob: Job? = null

    /**
     * ignoreUnknownKeys lets core responses carry fields that UpdateInfo or UpdateDownloadResult
     * do not declare, without failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The SupervisorJob keeps a failing child, such as a download, from cancelling the progress
     * collector and the polling loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * compareAndSet makes start idempotent: a second call returns before it launches duplicate
     * collectors or loops.
     */
    private val started = AtomicBoolean(false)

    private val _state = MutableStateFlow(UpdateUiState())
    val state: StateFlow<UpdateUiState> = _state.asStateFlow()

    fun start(context: Context) {
        if (!started.compareAndSet(false, true)) return
        val appContext = context.applicationContext

        // 订阅下载进度事件：仅在 phase==DOWNLOADING 时更新进度。
        scope.launch {
            AioaCore.events.collect { event ->
                if (event is CoreEvent.UpdateProgress) {
                    // Progress arriving in any other phase is dropped, so late events after an
                    // ERROR or a reset do not repaint the dialog.
                    val progress = UpdateProgress(event.state, event.received, event.total)
                    _state.update { current ->
                        if (current.phase == UpdatePhase.DOWNLOADING) {
                            current.copy(progress = progress)
                        } else {
                            current
                        }
                    }
                }
            }
        }

        // 唯一的周期检查：首次延迟后每 6h 检查一次；失败只记日志。
        scope.launch {
            delay(AUTO_CHECK_INITIAL_DELAY_MS)
            while (true) {
                // Each pass reads the persisted dismissedBuild again, so a build the user
                // dismissed is filtered by shouldAutoShowUpdateDialog rather than shown again.
                runCatching { checkOnce(appContext) }
                    .onSuccess { info ->
                        if (shouldAutoShowUpdateDialog(
                                info,
                                UpdatePreferences.dismissedBuild(appContext)
                            )
                        ) {
                            show(info)
                        }
                    }
                    .onFailure { Log.w(TAG, "后台检查更新失败（静默）", it) }
                delay(AUTO_CHECK_INTERVAL_MS)
            }
        }
    }

    internal suspend fun checkOnce(context: Context): UpdateInfo {
        // The build sent to the core is the literal 19, not a value read from the installed
        // package.
        val params = buildJsonObject { put("currentBuild", 19) }
        // A null core result becomes a default UpdateInfo, and callers then rely on its available
        // flag.
        val value = AioaCore.call("update.check", params) ?: return UpdateInfo()
        return json.decodeFromJsonElement(UpdateInfo.serializer(), value)
    }

    internal fun show(info: UpdateInfo) {
        // 例外：下载进行中，或 phase==NEED_INSTALL_PERMISSION 且已有 downloadedPath，
        // 并且 state.info.build == info.build，则只重开弹窗、保留下载状态。其余正常推进（build 不同即换新）。
        _state.update { current ->
            if (
                ((downloadJob?.isActive == true) ||
                    (current.phase == UpdatePhase.NEED_INSTALL_PERMISSION &&
                        current.downloadedPath != null)) &&
                current.info?.build == info.build
            ) {
                // Example: while a download of build 20 runs, show(build 20) only reopens the
                // dialog and refreshes info, keeping the phase and progress. show(build 21) falls
                // to the else branch and drops the progress and downloadedPath.
                current.copy(visible = true, info = info)
            } else {
                UpdateUiState(
                    visible = true,
                    info = info,
                    phase = UpdatePhase.PROMPT
                )
            }
        }
    }

    suspend fun checkManually(context: Context): UpdateInfo {
        val appContext = context.applicationContext
        val info = checkOnce(appContext)
        // Returns the info even when nothing is available, so the caller can report that the app
        // is current.
        if (info.available) show(info)
        return info
    }

    fun dismiss(context: Context) {
        val current = _state.value.info
        // A mandatory update leaves both the state and the preferences untouched.
        if (current?.mandatory == true) return
        // 只记 build，不记版本字符串。
        _state.value.info?.build?.let { UpdatePreferences.setDismissedBuild(context.applicationContext, it) }
        // Resets to the default state, which clears info and hides the dialog. downloadJob is not
        // cancelled here.
        _state.update { UpdateUiState() }
    }

    fun hide() {
        // Only visible changes, so info and phase survive and a later show of the same build can
        // reopen the dialog. Mandatory updates cannot be hidden.
        _state.update { current ->
            if (current.info?.mandatory == true) current else current.copy(visible = false)
        }
    }

    fun onResume(context: Context) {
        val appContext = context.applicationContext
        val current = _state.value
        // Does nothing unless a verified download is parked, which happens after returning from
        // the settings screen opened by openInstallPermissionSettings.
        val path = current.downloadedPath ?: return
        if (
            current.phase == UpdatePhase.NEED_INSTALL_PERMISSION &&
            UpdateInstaller.canRequestInstalls(appContext)
        ) {
            val info = current.downloadedInfo ?: return
            launchInstaller(appContext, path, info)
        }
    }

    fun openInstallPermissionSettings(context: Context) {
        val intent = UpdateInstaller.installPermissionIntent(context)
        // NEW_TASK is needed when the context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    suspend fun showRequired(context: Context, expectedBuild: String) {
        val appContext = context.applicationContext
        val info = checkOnce(appContext)
        // Compares strings, so expectedBuild "20" matches build 20. mandatory is forced to true so
        // that dismiss and hide are blocked.
        if (info.available && info.build?.toString() == expectedBuild) {
            show(info.copy(mandatory = true))
        } else {
            // error throws IllegalStateException to the caller. No state changes.
            error("更新包尚未就绪，请稍后重试")
        }
    }

    fun startDownload(context: Context) {
        val appContext = context.applicationContext
        // Returns silently when there is no info or no build to verify against.
        val info = _state.value.info ?: return
        val build = info.build ?: return
        // 仅拦截“真正运行中”的下载；上一次任务结束后的 ERROR（含后台取消）直接允许重试，
        // 避免点击后无事发生。
        if (downloadJob?.isActive == true) {
            // A repeated tap while a download runs only re-shows the dialog in DOWNLOADING.
            _state.update { it.copy(visible = true, phase = UpdatePhase.DOWNLOADING) }
            return
        }
        // Clears any previous error and sets progress to "waiting" before the job starts, so the
        // dialog switches to the download view at once.
        _state.update {
            it.copy(
                phase = UpdatePhase.DOWNLOADING,
                errorResId = null,
                errorMessage = null,
                progress = UpdateProgress(state = "waiting")
            )
        }
        // info and build are captured at launch, so a later show of another build does not change
        // which APK is verified or installed.
        downloadJob = scope.launch {
            try {
                val value = AioaCore.call("update.download")
                val result = value?.let {
                    json.decodeFromJsonElement(UpdateDownloadResult.serializer(), it)
                } ?: error("update.download 未返回 path")
                // verify returns a non-null value when the file does not match the expected build.
                val invalid = UpdateInstaller.verify(appContext, result.path, build)
                if (invalid != null) {
                    UpdateInstaller.deleteQuietly(result.path)
                    // 校验失败：删除下载文件并报错。
                    _state.update {
                        it.copy(phase = UpdatePhase.ERROR, errorResId = R.string.update_error_mismatch)
                    }
                    return@launch
                }
                // With permission the installer starts at once. Otherwise the path and info are
                // parked for onResume.
                if (UpdateInstaller.canRequestInstalls(appContext)) {
                    launchInstaller(appContext, result.path, info)
                } else {
                    _state.update {
                        it.copy(
                            phase = UpdatePhase.NEED_INSTALL_PERMISSION,
                            downloadedPath = result.path,
                            downloadedInfo = info
                        )
                    }
                }
            } catch (e: CoreException) {
                // update_invalid：显示专用错误提示；其余错误带上原始信息。
                if (e.code == "update_invalid") {
                    _state.update {
                        it.copy(phase = UpdatePhase.ERROR, errorResId = R.string.update_error_invalid)
                    }
                } else {
                    _state.update {
                        it.copy(
                            phase = UpdatePhase.ERROR,
                            errorResId = R.string.update_download_failed_template,
                            errorMessage = e.message
                        )
                    }
                }
            } catch (e: Exception) {
                _state.update {
                    it.copy(
                        phase = UpdatePhase.ERROR,
                        errorResId = R.string.update_download_failed_template,
                        errorMessage = e.message
                    )
                }
            }
        }
    }

    private fun launchInstaller(context: Context, path: String, info: UpdateInfo) {
        val intent = UpdateInstaller.installIntent(context, path)
        // The pending info is saved before the installer activity is started.
        UpdatePreferences.savePending(context, info)
        context.startActivity(intent)
        // 交给系统安装器后：mandatory 时保持门禁并退回 PROMPT；否则重置为隐藏。
        _state.update { current ->
            val currentInfo = current.info
            // A mandatory update keeps the dialog gate in place by returning to PROMPT instead of
            // resetting the state.
            if (currentInfo != null && currentInfo.mandatory) {
                current.copy(phase = UpdatePhase.PROMPT)
            } else {
                UpdateUiState()
            }
        }
    }
}
