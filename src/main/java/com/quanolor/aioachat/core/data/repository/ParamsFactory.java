/*
 * Returns, on each invoke call, one serializer chosen by the byte given at construction. Values 0
 * to 11 each pick a distinct params class and serializer method. Every other byte, including 12,
 * 127 or any negative value, reaches the default branch.
 */
package com.quanolor.aioachat.core.data.repository;

import kotlin.jvm.functions.Function0;

/** Deferred initializer that dispatches on {@link #selector} to one params class's serializer factory. */
public final class ParamsFactory implements Function0<Object> {
    /**
     * Fixed at construction and read on every invoke; for example, selector 5 returns
     * ContactRepository.SetDetailsParams.tagsSerializer().
     */
    public final byte selector;

    public ParamsFactory(byte selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AttachmentRepository.SendImagesParams.filePathsSerializer();
            case 1:
                return CallRepository.CandidatesParams.callCandidatesSerializer();
            case 2:
                return ChatRepository.DeleteMessagesParams.msgIdsSerializer();
            case 3:
                // Cases 3, 4 and 10 all return a mentionsSerializer, but each from a different
                // params class, so the selectors are not interchangeable.
                return ChatRepository.SendTextParams.mentionsSerializer();
            case 4:
                return ChatRepository.StageTextParams.mentionsSerializer();
            case 5:
                return ContactRepository.SetDetailsParams.tagsSerializer();
            case 6:
                return FavoriteRepository.TagsParams.stringListSerializer();
            case 7:
                return GroupMediaRepository.ImagesParams.imagesSerializer();
            case 8:
                return GroupRepository.CreateParams.membersSerializer();
            case 9:
                return GroupRepository.MembersParams.usersSerializer();
            case 10:
                return GroupRepository.SendTextParams.mentionsSerializer();
            case 11:
                return MomentRepository.AcknowledgeReminderParams.stringListSerializer();
            // Any unlisted selector ends here, so an out-of-range value returns
            // MomentRepository.PublishParams' serializer instead of failing.
            default:
                return MomentRepository.PublishParams.stringListSerializer();
        }
    }
}
