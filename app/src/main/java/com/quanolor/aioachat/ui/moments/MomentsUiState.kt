/*
 * Holds the immutable state of the moments screen: the feed, the composer draft with its audience,
 * media and link fields, one user's album paging, the activity list and the comment interaction.
 * Derived properties read these fields to decide whether a post can be published, whether the
 * composer holds anything, and which comment draft and reply target are active.
 */
package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentActivityDto
import com.quanolor.aioachat.core.data.model.MomentPostDto

/**
 * Every field has a default, so MomentsUiState() is an empty public composer with no feed, album
 * or error; albumHasMore alone starts true.
 */
data class MomentsUiState(
    val posts: List<MomentPostDto> = emptyList(),
    val draft: String = "",
    val textOnly: Boolean = false,
    val audience: MomentAudience = MomentAudience.PUBLIC,
    val audienceIds: Set<String> = emptySet(),
    val importingMedia: Boolean = false,
    val publishing: Boolean = false,
    val deletedCommentNotice: Long = 0,
    val pickerNotice: String? = null,
    val images: List<String> = emptyList(),
    val coverPath: String? = null,
    val coverVersion: Long = 0,
    val userId: String = "",
    val names: Map<String, String> = emptyMap(),
    val albumUserId: String? = null,
    val albumPosts: List<MomentPostDto> = emptyList(),
    val albumCoverPath: String? = null,
    val albumLoading: Boolean = false,
    val albumHasMore: Boolean = true,
    val videoPath: String = "",
    val videoPosterPath: String = "",
    val linkURL: String = "",
    val linkTitle: String = "",
    val linkSummary: String = "",
    val activities: List<MomentActivityDto> = emptyList(),
    val unreadActivities: Int = 0,
    val showActivities: Boolean = false,
    val interaction: MomentInteractionState = MomentInteractionState(),
    val loading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
) {
    // Publishable when there is some content, any link is valid, and a restricted audience names at least one person.
    val canPublish: Boolean get() = (draft.isNotBlank() || images.isNotEmpty() || videoPath.isNotBlank() || validMomentLink(linkURL)) && (linkURL.isBlank() || validMomentLink(linkURL)) && ((audience != MomentAudience.INCLUDE && audience != MomentAudience.EXCLUDE) || audienceIds.isNotEmpty())
    /**
     * The current target, possibly null, is the map key; a missing entry gives an empty string.
     */
    val commentDraft: String get() = interaction.drafts[interaction.target].orEmpty()
    /**
     * With no target this gives an empty reply name, and commentTargetPostId gives null.
     */
    val commentReplyTo: String get() = interaction.target?.replyTo.orEmpty()
    val commentTargetPostId: String? get() = interaction.target?.postId
    /**
     * Unlike canPublish, an invalid but non-blank link, or only a non-public audience, counts as
     * content here.
     */
    val hasDraftContent: Boolean get() = draft.isNotBlank() || images.isNotEmpty() || videoPath.isNotBlank() || linkURL.isNotBlank() || linkTitle.isNotBlank() || linkSummary.isNotBlank() || audience != MomentAudience.PUBLIC || audienceIds.isNotEmpty()
}
