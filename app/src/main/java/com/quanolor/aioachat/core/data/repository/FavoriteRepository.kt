/*
 * Wraps the favorites RPC methods of AioaCore: parameters are encoded with rpcJson, and results
 * are decoded into FavoriteDto values. For a moment post with media, addMoment copies the
 * downloaded files into a new favorites/<id> directory under the app files root and writes a
 * snapshot.json manifest there. It then registers the favorite with that manifest path and the
 * total byte size. loadMomentManifest reads the manifest back, and remove(context, favorite)
 * deletes the directory. Every local path is canonicalized and checked against fixed folders
 * before anything is read, copied or deleted.
 */
package com.quanolor.aioachat.core.data.repository

import android.content.Context

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.refreshable
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.core.data.model.FavoriteDraft
import com.quanolor.aioachat.core.data.model.FavoriteDto
import com.quanolor.aioachat.core.data.model.FavoriteListResult
import com.quanolor.aioachat.core.data.model.MomentFavoriteLink
import com.quanolor.aioachat.core.data.model.MomentFavoriteManifest
import com.quanolor.aioachat.core.data.model.MomentFavoriteMedia
import com.quanolor.aioachat.core.data.model.MomentPostDto

import java.io.File
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

object FavoriteRepository {

    /**
     * The draft becomes the RPC params and the reply is decoded into a FavoriteDto; both addMoment
     * overloads finish by calling this.
     */
    suspend fun add(draft: FavoriteDraft): FavoriteDto =
        rpcJson.decodeFromJsonElement<FavoriteDto>(AioaCore.call("favorite.add", rpcJson.encodeToJsonElement(draft)))

    suspend fun get(favId: String): FavoriteDto =
        rpcJson.decodeFromJsonElement<FavoriteDto>(AioaCore.call("favorite.get", rpcJson.encodeToJsonElement(IdParams(favId))))

    /**
     * With the defaults, kind is sent as null and limit as 100; the reply is unwrapped by
     * decodeList.
     */
    suspend fun list(kind: String? = null, limit: Int = 100): List<FavoriteDto> =
        decodeList(AioaCore.call("favorite.list", rpcJson.encodeToJsonElement(ListParams(kind, limit))))

    /**
     * Each refresh under the "favorite" key re-runs list(kind) with its default limit of 100.
     */
    fun observe(kind: String? = null): Flow<List<FavoriteDto>> =
        refreshable("favorite") { list(kind) }

    suspend fun remove(favId: String) {
        AioaCore.call("favorite.remove", rpcJson.encodeToJsonElement(IdParams(favId)))
    }

    /**
     * The RPC removal runs first, so if it throws no files are touched; only moment favorites with
     * a non-blank localPath go on to local cleanup.
     */
    suspend fun remove(context: Context, favorite: FavoriteDto) {
        remove(favorite.favId)
        if (favorite.kind != "moment" || favorite.localPath.isNullOrBlank()) return
        withContext(Dispatchers.IO) {
            val filesRoot = context.applicationContext.filesDir.canonicalFile
            val path = File(favorite.localPath)
            // A relative path such as "favorites/ab12/snapshot.json" is resolved against filesDir,
            // an absolute one is kept, and canonicalFile resolves ".." segments before the checks
            // below.
            val snapshot = (if (path.isAbsolute) path else File(filesRoot, favorite.localPath)).canonicalFile
            val managedRoot = File(filesRoot, "favorites").canonicalFile
            val directory = snapshot.parentFile
            // Only delete a snapshot directory sitting directly under the managed favorites root.
            if (
                directory != null &&
                snapshot.name == "snapshot.json" &&
                directory.parentFile?.canonicalFile == managedRoot &&
                directory.path.startsWith(managedRoot.path + File.separator)
            ) {
                // Deletes the manifest together with every media and poster copy stored beside it.
                directory.deleteRecursively()
            }
        }
    }

    suspend fun search(query: String, limit: Int = 100): List<FavoriteDto> =
        decodeList(AioaCore.call("search.favorites", rpcJson.encodeToJsonElement(SearchParams(query, limit))))

    suspend fun setTags(favId: String, tags: List<String>) {
        AioaCore.call("favorite.setTags", rpcJson.encodeToJsonElement(TagsParams(favId, tags)))
    }

    /**
     * Link-only overload: no files are copied, and linkUrl is stored in the draft's localPath
     * field.
     */
    suspend fun addMoment(
        postId: String,
        authorUserId: String,
        createdAt: Long,
        title: String,
        text: String,
        linkUrl: String? = null,
    ): FavoriteDto = add(
        FavoriteDraft(
            kind = "moment",
            title = title,
            body = text,
            sourceMsgId = postId,
            sourceSenderId = authorUserId,
            sourceSentAt = createdAt,
            localPath = linkUrl,
        ),
    )

    suspend fun addMoment(post: MomentPostDto): FavoriteDto = withContext(Dispatchers.IO) {
        // Assigned only after mkdirs succeeds, so the catch block never deletes a directory this
        // call did not create.
        var snapshotDirectory: File? = null
        try {
            val video = post.video
            // A poster without its video fails the whole add.
            if (video == null && post.videoPoster != null) {
                error("朋友圈视频封面缺少视频本体")
            }
            // Text-only posts need no snapshot, so the draft carries no localPath or size.
            if (post.images.isEmpty() && video == null) {
                val title = "${post.authorUserId.take(8)}的朋友圈"
                return@withContext add(
                    FavoriteDraft(
                        kind = "moment",
                        title = title,
                        body = post.text,
                        sourceMsgId = post.postId,
                        sourceSenderId = post.authorUserId,
                        sourceSentAt = post.createdAt,
                    ),
                )
            }

            // Images come first in post order, then the video; this order fixes the index in each
            // copied file name. Any media without a non-blank downloaded path fails here, before a
            // directory exists.
            val snapshotSources = buildList {
                for (image in post.images) {
                    val localPath = image.localPath?.takeIf { it.isNotBlank() }
                        ?: error("朋友圈图片尚未下载")
                    add(
                        MomentFavoriteMedia(
                            kind = "image",
                            relativePath = localPath,
                            name = "${image.idx}-media",
                        ),
                    )
                }
                video?.let {
                    val localPath = it.localPath?.takeIf { path -> path.isNotBlank() }
                        ?: error("朋友圈视频尚未下载")
                    add(
                        MomentFavoriteMedia(
                            kind = "video",
                            relativePath = localPath,
                            posterRelativePath = post.videoPoster?.localPath?.takeIf { path -> path.isNotBlank() },
                            name = "video-media",
                        ),
                    )
                }
            }
            // The files root is inferred from the first media path, not from a Context; if no
            // ancestor named "files" is found, the add fails.
            val representativeSnapshotSource = snapshotSources.firstOrNull()
            val filesRoot = representativeSnapshotSource?.let { source ->
                storageRoot(source.relativePath)
            } ?: error("朋友圈媒体路径不在受控目录")
            // Every source must share that root and lie in an allowed folder; posters are only
            // checked for folder, not for root.
            snapshotSources.forEach { source ->
                if (
                    storageRoot(source.relativePath) != filesRoot ||
                    !controlledMediaFile(filesRoot, source.relativePath)
                ) {
                    error("朋友圈媒体路径不在受控目录")
                }
                source.posterRelativePath?.let { poster ->
                    if (!controlledMediaFile(filesRoot, poster)) {
                        error("朋友圈媒体路径不在受控目录")
                    }
                }
            }

            // Dashes are stripped, leaving 32 hex characters as the directory name.
            val snapshotId = UUID.randomUUID().toString().replace("-", "")
            val directory = File(filesRoot, "favorites/$snapshotId")
            // mkdirs also returns false when the directory already exists, so a collision fails
            // instead of mixing snapshots.
            if (!directory.mkdirs()) {
                error("无法创建朋友圈收藏目录")
            }
            snapshotDirectory = directory
            // For example, index 0 with "IMG_1.JPG" becomes "0-media.jpg"; an extension longer
            // than 10 characters is dropped. copyTo does not overwrite by default, and names are
            // unique by index in the fresh directory.
            val copiedMedia = snapshotSources.mapIndexed { index, source ->
                val mediaName = "$index-media${File(source.relativePath).extension.takeIf { it.length <= 10 }?.let { ".${it.lowercase(Locale.ROOT)}" }.orEmpty()}"
                File(source.relativePath).copyTo(File(directory, mediaName))
                val posterName = source.posterRelativePath?.takeIf { it.isNotBlank() }?.let { posterPath ->
                    val name = "$index-poster${File(posterPath).extension.takeIf { it.length <= 10 }?.let { ".${it.lowercase(Locale.ROOT)}" }.orEmpty()}"
                    File(posterPath).copyTo(File(directory, name))
                    name
                }
                // Stored paths are relative to the snapshot directory, while name keeps the source
                // label such as "3-media" or "video-media".
                MomentFavoriteMedia(
                    kind = source.kind,
                    relativePath = mediaName,
                    posterRelativePath = posterName,
                    name = source.name,
                    width = source.width,
                    height = source.height,
                )
            }
            // authorName is filled with the author's user id, and a blank link title or summary
            // becomes null.
            val manifest = MomentFavoriteManifest(
                authorName = post.authorUserId,
                createdAt = post.createdAt,
                text = post.text,
                link = post.link?.let {
                    MomentFavoriteLink(
                        url = it.url,
                        title = it.title.takeIf(String::isNotBlank),
                        summary = it.summary.takeIf(String::isNotBlank),
                    )
                },
                media = copiedMedia,
            )
            // This path is relative to the files root, matching how remove and loadMomentManifest
            // resolve it against filesDir.
            val manifestPath = "favorites/$snapshotId/snapshot.json"
            val manifestBytes = rpcJson.encodeToString(manifest).toByteArray(Charsets.UTF_8)
            File(directory, "snapshot.json").writeBytes(manifestBytes)
            // Sizes add up: two images of 200 and 300 bytes, a 50-byte poster and a 120-byte
            // manifest give sizeBytes 670.
            val mediaBytes = copiedMedia.sumOf { File(directory, it.relativePath).length() }
            val posterBytes = copiedMedia.mapNotNull(MomentFavoriteMedia::posterRelativePath)
                .sumOf { File(directory, it).length() }
            // snapshotId is passed as the draft's first positional argument. Registering comes
            // last, so a failing RPC here also removes the copied directory.
            add(
                FavoriteDraft(
                    snapshotId,
                    kind = "moment",
                    title = "${post.authorUserId.take(8)}的朋友圈",
                    body = post.text,
                    sourceMsgId = post.postId,
                    sourceSenderId = post.authorUserId,
                    sourceSentAt = post.createdAt,
                    localPath = manifestPath,
                    sizeBytes = mediaBytes + posterBytes + manifestBytes.size.toLong(),
                ),
            )
        } catch (error: Throwable) {
            // Any failure, cancellation included, removes the partial copies and is rethrown
            // unchanged.
            snapshotDirectory?.deleteRecursively()
            throw error
        }
    }

    /**
     * Returns null rather than throwing when the name is not snapshot.json, the path is outside
     * the favorites root, the file is missing or empty, it exceeds 1,048,576 bytes, or the JSON
     * does not parse. Unlike remove, the manifest may sit at any depth below the favorites root.
     */
    suspend fun loadMomentManifest(context: Context, localPath: String): MomentFavoriteManifest? =
        withContext(Dispatchers.IO) {
            val filesRoot = context.applicationContext.filesDir.canonicalFile
            val requestedPath = File(localPath)
            val snapshot = (if (requestedPath.isAbsolute) requestedPath else File(filesRoot, localPath)).canonicalFile
            val managedRoot = File(filesRoot, "favorites").canonicalFile
            if (
                snapshot.name != "snapshot.json" ||
                !snapshot.path.startsWith(managedRoot.path + File.separator) ||
                !snapshot.isFile ||
                snapshot.length() !in 1L..1_048_576L
            ) return@withContext null
            runCatching { rpcJson.decodeFromString<MomentFavoriteManifest>(snapshot.readText()) }.getOrNull()
        }

    /** True when [relativePath] is a readable file inside one of the app's media folders under [filesRoot]. */
    private fun controlledMediaFile(filesRoot: File, relativePath: String): Boolean {
        // The path is resolved as given, not against filesRoot; an IOException from
        // canonicalization counts as not controlled.
        val file = runCatching { File(relativePath).canonicalFile }.getOrNull() ?: return false
        if (!file.isFile || !file.canRead()) return false
        // For example, "<root>/attachments/a.png" passes, while "<root>/cache/a.png" and the bare
        // folder "<root>/blobs" do not.
        return listOf("blobs", "attachments", "favorites").any { allowed ->
            file.path.startsWith(File(filesRoot, allowed).canonicalFile.path + File.separator)
        }
    }

    /** Walks up from the file's directory to the nearest ancestor named "files". */
    private fun storageRoot(relativePath: String): File? {
        // Starts from the parent, so a file itself named "files" is not returned; a
        // canonicalization failure yields null, which addMoment turns into an error.
        var directory: File? = runCatching { File(relativePath).canonicalFile.parentFile }.getOrNull()
        while (directory != null) {
            if (directory.name == "files") return directory
            directory = directory.parentFile
        }
        return null
    }

    /**
     * Unwraps the favorites field shared by favorite.list and search.favorites replies.
     */
    private fun decodeList(result: JsonElement): List<FavoriteDto> =
        rpcJson.decodeFromJsonElement<FavoriteListResult>(result).favorites

    /**
     * Parameter objects encoded as the JSON params of the RPC methods above; IdParams serves both
     * favorite.get and favorite.remove.
     */
    @Serializable
    data class IdParams(val favId: String)

    @Serializable
    data class ListParams(val kind: String? = null, val limit: Int? = null)

    @Serializable
    data class SearchParams(val query: String, val limit: Int? = null)

    @Serializable
    data class TagsParams(val favId: String, val tags: List<String>)
}
