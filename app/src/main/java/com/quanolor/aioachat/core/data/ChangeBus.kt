/*
 * Turns core table events and table version counters into flows of changes or refetched data.
 * Table-change events for the chosen tables are grouped per table, so each table emits one merged
 * change at most once per 32 ms window. refreshable passes AioaCore.tableVersions to
 * refreshOnVersions, which reduces each snapshot to the chosen tables' counters and calls fetch
 * again only when those counters change.
 */
package com.quanolor.aioachat.core.data

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** 防抖合并窗口（ms）。 */
private const val MERGE_WINDOW_MS = 32L

/**
 * 把 [AioaCore.events] 中的 [CoreEvent.TableChanged] 按表过滤 + 防抖合并为 [TableChange]。
 * 用法：`observeTableChanges("conversations", "conversation_members")` → 每张表在窗口内有写入即为该表发一次。
 */
fun observeTableChanges(vararg tables: String): Flow<TableChange> = callbackFlow {
    val wanted = tables.toSet()
    val pending = HashMap<String, TableChange>() // table -> 合并后的 change
    val lock = Mutex()

    val job = launch {
        AioaCore.events
            .filterIsInstance<CoreEvent.TableChanged>()
            .filter { it.table in wanted }
            .collect { ev ->
                val incoming = ev.scope.takeIf { it.isNotEmpty() }
                val shouldSchedule = lock.withLock {
                    val cur = pending[ev.table]
                    // Equal scopes stay as they are; differing scopes collapse to null. For
                    // example, scope A then A gives A, but A then B gives null.
                    val merged = if (cur == null) incoming else if (cur.scope == incoming) cur.scope else null
                    pending[ev.table] = TableChange(ev.table, merged)
                    cur == null // 仅首个事件起延迟任务，窗口内的后续事件只合并不重复 delay
                }
                if (shouldSchedule) {
                    launch {
                        delay(MERGE_WINDOW_MS)
                        // Removing the entry under the shared lock lets the next event for this
                        // table start a new window.
                        val out = lock.withLock { pending.remove(ev.table) }
                        if (out != null) trySend(out)
                    }
                }
            }
    }
    // Cancelling the job also cancels any pending delayed sends, because they were launched inside
    // it.
    awaitClose { job.cancel() }
}

/**
 * 按 [tables]（原始表名）的版本计数合并成 [T]：任一表版本更新即重新 [fetch]。
 */
fun <T> refreshable(
    vararg tables: String,
    @Suppress("UNUSED_PARAMETER") matching: (TableChange) -> Boolean = { true },
    fetch: suspend () -> T,
): Flow<T> = refreshOnVersions(AioaCore.tableVersions, tables.toList(), fetch)

/**
 * 把一个版本快照 [StateFlow] 投影成 "[tables] 的版本"，版本变化时重新 [fetch] 得到 [T]。
 */
fun <T> refreshOnVersions(
    versions: StateFlow<Map<String, Long>>,
    tables: List<String>,
    fetch: suspend () -> T,
): Flow<T> = versions
    .map { snap -> tables.map { t -> snap[t] ?: 0L } }
    .distinctUntilChanged()
    .map { fetch() }
    .distinctUntilChanged()
