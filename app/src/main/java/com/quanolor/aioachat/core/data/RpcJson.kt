/*
 * Shared Json config for RPC results: decoding skips keys the target class lacks.
 */
package com.quanolor.aioachat.core.data

import kotlinx.serialization.json.Json

val rpcJson = Json {
    ignoreUnknownKeys = true
}
