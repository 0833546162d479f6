/*
 * Stand-in core (see Mobile.kt): favorites (favorite.*, search.favorites), kept in the core's own store. Every write
 * tells the app `changed{table:"favorite", scope:favId}`.
 */
package com.quanolor.aioachat.mobile

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A favorite, in the shape of the app's FavoriteDto. */
@Serializable
internal class Favorite(
    val favId: String, val kind: String, val title: String = "", val body: String = "", val sourceMsgId: String = "",
    val sourceConvId: String = "", val sourceSenderId: String = "", val sourceSentAt: Long? = null, val blobId: String = "",
    val localPath: String = "", var tags: List<String> = emptyList(), val sizeBytes: Long = 0, val createdAt: Long = 0,
)

internal fun Core.favoriteMethod(method: String, p: JsonObject): JsonElement? = when (method) {
    "favorite.list" -> favoritesJson(st.favorites.values.filter { p.str("kind") == null || it.kind == p.str("kind") }, p)
    "favorite.get" -> favoriteJson(favorite(p.req("favId")))
    // A known favId is an edit and keeps its createdAt; a new one names the favorite (a moment's snapshot folder).
    "favorite.add" -> {
        val favId = p.str("favId")?.ifBlank { null } ?: randomId()
        val createdAt = st.favorites[favId]?.createdAt ?: now()
        val f = json.decodeFromJsonElement(
            Favorite.serializer(),
            JsonObject(p + mapOf("favId" to JsonPrimitive(favId), "createdAt" to JsonPrimitive(createdAt))),
        )
        st.favorites[favId] = f
        favoriteWritten(favId)
        favoriteJson(f)
    }
    "favorite.setTags" -> obj().also {
        val f = favorite(p.req("favId"))
        f.tags = p.strings("tags").orEmpty()
        favoriteWritten(f.favId)
    }
    "favorite.remove" -> obj().also {
        val favId = p.req("favId")
        st.favorites.remove(favId) ?: throw RpcError(Codes.NOT_FOUND, "no favorite $favId")
        favoriteWritten(favId)
    }
    "search.favorites" -> {
        val query = p.req("query").trim()
        favoritesJson(st.favorites.values.filter {
            query.isNotEmpty() && (listOf(it.title, it.body) + it.tags).any { text -> text.contains(query, ignoreCase = true) }
        }, p)
    }
    else -> null
}

private fun Core.favorite(favId: String) = st.favorites[favId] ?: throw RpcError(Codes.NOT_FOUND, "no favorite $favId")

private fun favoriteJson(f: Favorite) = json.encodeToJsonElement(Favorite.serializer(), f)

/** Newest first (the later added first among equal times), at most `limit`. */
private fun favoritesJson(list: Collection<Favorite>, p: JsonObject) = obj(
    "favorites" to list.reversed().sortedByDescending { it.createdAt }.take(p.long("limit")?.toInt() ?: 100).map(::favoriteJson),
)

private fun Core.favoriteWritten(favId: String) {
    save()
    changed("favorite", favId)
}
