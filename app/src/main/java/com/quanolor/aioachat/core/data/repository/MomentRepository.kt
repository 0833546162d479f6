/*
 * Wraps the moment (feed post) and profile-asset RPCs exposed by AioaCore. Each suspend method
 * wraps its arguments in one of the nested @Serializable params classes, encodes it with rpcJson,
 * calls a named method through AioaCore.call and, where a result is needed, decodes the returned
 * JsonElement into a model type. The observe functions give the UI flows: two hand table names and
 * a query lambda to refreshable, and one reads AioaCore.tableVersions directly. favoriteMoment and
 * findPost are built from the other calls here.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.model.LocalPathResult
import com.quanolor.aioachat.core.data.model.MomentActivityResult
import com.quanolor.aioachat.core.data.model.MomentLinkDto
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.model.MomentPublishResult
import com.quanolor.aioachat.core.data.model.MomentRefreshResult
import com.quanolor.aioachat.core.data.model.MomentReminderDto
import com.quanolor.aioachat.core.data.model.MomentTimelineResult
import com.quanolor.aioachat.core.data.model.ProfilePathResult
import com.quanolor.aioachat.core.data.refreshable
import com.quanolor.aioachat.core.data.rpcJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

object MomentRepository {
    /**
     * Only the first page is observed, because before is fixed at 0 and only the limit can be
     * chosen.
     */
    fun observeTimeline(limit: Int = 30): Flow<List<MomentPostDto>> =
        refreshable("momentPost", "attachment", "profileAsset") { timeline(0, limit) }

    /**
     * Listens to momentPost and syncItem as well as momentActivity, so a change to any of these
     * three tables can lead to a new reminder query.
     */
    fun observeReminder(): Flow<MomentReminderDto?> =
        refreshable("momentActivity", "momentPost", "syncItem") { reminder() }

    /**
     * Nulls are filtered after distinctUntilChanged, so the values 5, null, 5 emit 5 twice: a
     * missing keyRepair entry resets the comparison.
     */
    fun observeKeyRepairs(): Flow<Long> =
        AioaCore.tableVersions
            .map { versions -> versions["keyRepair"] }
            .distinctUntilChanged()
            .filterNotNull()

    /**
     * findPost starts with before = 0 and then passes the createdAt of the last post it received,
     * so it acts as a page cursor; author stays empty except in timelineForAuthor.
     */
    @Serializable
    data class TimelineParams(
        val before: Long = 0L,
        val limit: Int = 30,
        val author: String = "",
    )

    @Serializable
    data class SearchParams(val query: String, val limit: Int = 50)

    @Serializable
    data class ActivityParams(val limit: Int = 100)

    @Serializable
    data class PostIdParams(val postId: String)

    @Serializable
    data class DeleteCommentParams(val postId: String, val commentId: String)

    @Serializable
    data class AcknowledgeReminderParams(val postIds: List<String>)

    @Serializable
    data class ProfileAssetParams(val userId: String, val kind: String)

    @Serializable
    data class ProfileFileParams(val filePath: String)

    @Serializable
    data class LikeParams(val postId: String, val liked: Boolean)

    @Serializable
    data class CommentParams(
        val postId: String,
        val text: String,
        val replyTo: String = "",
    )

    @Serializable
    data class PublishParams(
        val text: String,
        val imagePaths: List<String> = emptyList(),
        val videoPath: String = "",
        val videoPosterPath: String = "",
        val linkURL: String = "",
        val linkTitle: String = "",
        val linkSummary: String = "",
        val linkImageURL: String = "",
    )

    @Serializable
    data class BlobParams(val blobId: String)

    /**
     * Uses the same moment.timeline method as timelineForAuthor, with author left at its empty
     * default.
     */
    suspend fun timeline(
        before: Long = 0,
        limit: Int = 30,
    ): List<MomentPostDto> {
        val r =
            AioaCore.call(
                "moment.timeline",
                rpcJson.encodeToJsonElement(TimelineParams(before, limit)),
            )
        return rpcJson.decodeFromJsonElement<MomentTimelineResult>(r).posts
    }

    /**
     * Defaults to a page of 60 posts, where timeline defaults to 30.
     */
    suspend fun timelineForAuthor(
        author: String,
        before: Long = 0,
        limit: Int = 60,
    ): List<MomentPostDto> {
        val r =
            AioaCore.call(
                "moment.timeline",
                rpcJson.encodeToJsonElement(TimelineParams(before, limit, author)),
            )
        return rpcJson.decodeFromJsonElement<MomentTimelineResult>(r).posts
    }

    /**
     * Sends no params and decodes the whole result into MomentReminderDto.
     */
    suspend fun reminder(): MomentReminderDto = rpcJson.decodeFromJsonElement(AioaCore.call("moment.reminder"))

    /**
     * Calls search.moments, but its result is decoded with the timeline's result type and only the
     * posts list is returned.
     */
    suspend fun search(
        query: String,
        limit: Int = 50,
    ): List<MomentPostDto> {
        val r =
            AioaCore.call(
                "search.moments",
                rpcJson.encodeToJsonElement(SearchParams(query, limit)),
            )
        return rpcJson.decodeFromJsonElement<MomentTimelineResult>(r).posts
    }

    suspend fun activities(limit: Int = 100): MomentActivityResult {
        val r =
            AioaCore.call(
                "moment.activity",
                rpcJson.encodeToJsonElement(ActivityParams(limit)),
            )
        return rpcJson.decodeFromJsonElement<MomentActivityResult>(r)
    }

    /**
     * The RPC result is ignored, so a failure can only surface as an exception from AioaCore.call.
     */
    suspend fun acknowledgeReminder(postIds: List<String>) {
        AioaCore.call(
            "moment.acknowledgeReminder",
            rpcJson.encodeToJsonElement(
                AcknowledgeReminderParams(
                    postIds,
                ),
            ),
        )

    }

    suspend fun markActivitiesRead() {
        AioaCore.call("moment.markActivityRead")

    }

    /**
     * When link is null, each of its four fields is sent as an empty string. Returns the postId
     * that the server puts in MomentPublishResult.
     */
    suspend fun publish(text: String, images: List<String>, videoPath: String = "", videoPosterPath: String = "", link: MomentLinkDto? = null): String {
        val r = AioaCore.call("moment.publish", rpcJson.encodeToJsonElement(
            PublishParams(
                text = text,
                imagePaths = images,
                videoPath = videoPath,
                videoPosterPath = videoPosterPath,
                linkURL = link?.url ?: "",
                linkTitle = link?.title ?: "",
                linkSummary = link?.summary ?: "",
                linkImageURL = link?.imageURL ?: "",
            ),
        ))
        return rpcJson.decodeFromJsonElement<MomentPublishResult>(r).postId
    }
    suspend fun setLike(postId: String, liked: Boolean) {

        AioaCore.call("moment.setLike", rpcJson.encodeToJsonElement(LikeParams(postId, liked)))
    }
    /**
     * Returns the raw JsonElement without decoding it; an empty replyTo is sent as is.
     */
    suspend fun comment(
        postId: String,
        text: String,
        replyTo: String = "",
        ): JsonElement =
        AioaCore.call("moment.comment", rpcJson.encodeToJsonElement(
            CommentParams(
                postId,
                text,
                replyTo,
            ),
        ))
    suspend fun deleteComment(postId: String, commentId: String): JsonElement =
        AioaCore.call("moment.deleteComment", rpcJson.encodeToJsonElement(DeleteCommentParams(postId, commentId)))
    suspend fun interactions(postId: String): JsonElement =
        AioaCore.call("moment.interactions", rpcJson.encodeToJsonElement(PostIdParams(postId)))
    suspend fun delete(postId: String) {

        AioaCore.call("moment.delete", rpcJson.encodeToJsonElement(PostIdParams(postId)))
    }
    /**
     * Delegates to assetPath with the kind fixed to "cover".
     */
    suspend fun coverPath(userId: String): String? = assetPath(userId, "cover")
    suspend fun publishCover(filePath: String) {

        AioaCore.call("profile.publishCover", rpcJson.encodeToJsonElement(ProfileFileParams(filePath)))
    }

    /**
     * The decoded localPath may be null. favoriteMoment treats null or blank as a failed download.
     */
    suspend fun fetchImage(blobId: String): String? {
        val r = AioaCore.call("moment.fetchImage", rpcJson.encodeToJsonElement(BlobParams(blobId)))
        return rpcJson.decodeFromJsonElement<LocalPathResult>(r).localPath
    }

    suspend fun favoriteMoment(dto: MomentPostDto) {
        // Media that is not stored locally yet has to be downloaded before the post is favorited.
        val pending = buildList {
            // Each image, and the video and video poster if present, is collected by blobId when
            // its localPath is null or blank.
            dto.images.filter { it.localPath.isNullOrBlank() }.forEach { add(it.blobId) }
            dto.video?.takeIf { it.localPath.isNullOrBlank() }?.let { add(it.blobId) }
            dto.videoPoster?.takeIf { it.localPath.isNullOrBlank() }?.let { add(it.blobId) }
        }
        if (pending.isNotEmpty()) {
            for (blobId in pending) {
                // Blobs are downloaded one at a time in list order. The first failure throws
                // IllegalStateException through error, and the favorite is never added. Blobs
                // already fetched before that point stay fetched.
                if (fetchImage(blobId).isNullOrBlank()) {
                    error("朋友圈媒体下载失败：$blobId")
                }
            }
        }
        // The post is read again so that the copy being favorited carries the new local paths.
        // Only the first page (before 0, limit 30) is searched, so a post not in it falls back to
        // the original dto with its empty paths.
        val latest = if (pending.isNotEmpty()) {
            timeline().firstOrNull { it.postId == dto.postId } ?: dto
        } else {
            dto
        }
        FavoriteRepository.addMoment(latest)
    }

    /**
     * Scans at most 20 pages of limit posts each, for example 20 × 30 = 600 posts with the default
     * limit, and returns null if the post is not among them.
     */
    suspend fun findPost(postId: String, limit: Int = 30): MomentPostDto? {
        var before = 0L
        repeat(20) {
            val page = timeline(before = before, limit = limit)
            page.firstOrNull { it.postId == postId }?.let { return it }
            // An empty page means the timeline is exhausted, so the search ends early with null.
            if (page.isEmpty()) return null
            // The next page starts at the createdAt of this page's last post.
            before = page.last().createdAt
        }
        return null
    }

    /**
     * Sends the same params as timeline but to moment.refresh; the decode target
     * MomentRefreshResult is taken from the return type.
     */
    suspend fun refresh(before: Long = 0, limit: Int = 30): MomentRefreshResult {
        val r = AioaCore.call(
            "moment.refresh",
            rpcJson.encodeToJsonElement(TimelineParams(before, limit)),
        )
        return rpcJson.decodeFromJsonElement(r)
    }

    /**
     * Returns the path field of ProfilePathResult, which can be null.
     */
    suspend fun assetPath(userId: String, kind: String): String? {
        val r = AioaCore.call(
            "profile.assetPath",
            rpcJson.encodeToJsonElement(ProfileAssetParams(userId, kind)),
        )
        return rpcJson.decodeFromJsonElement<ProfilePathResult>(r).path
    }
}
