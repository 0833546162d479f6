/*
 * Gives every RPC method name a compile-time string constant, grouped in runs that share the
 * prefix before the first dot. Java copies such constants into each class that reads them, so
 * editing a string here takes effect only once those readers are rebuilt. The text after the dot
 * is camelCase, so a constant's underscores do not carry into the string.
 */
package com.quanolor.aioachat.core.rpc;

/**
 * The names of the RPC methods the core serves.
 */
public final class RpcMethods {
    /**
     * The core prefix covers version, health and shutdown; each string is the lowercase prefix, a
     * dot and the action.
     */
    public static final String CORE_VERSION = "core.version";

    public static final String CORE_HEALTH = "core.health";

    public static final String CORE_SHUTDOWN = "core.shutdown";

    public static final String SESSION_IDENTITY = "session.identity";

    /**
     * Shows the camelCase rule: SESSION_CLEAR_LOCAL is session.clearLocal, not
     * session.clear_local.
     */
    public static final String SESSION_CLEAR_LOCAL = "session.clearLocal";

    public static final String SESSION_WIPE = "session.wipe";

    public static final String SESSION_SUSPEND = "session.suspend";

    public static final String SESSION_WAKE = "session.wake";

    public static final String SESSION_REGISTER = "session.register";

    public static final String SESSION_LOGIN = "session.login";

    public static final String SESSION_SIGN_OUT = "session.signOut";

    /**
     * Sits among the session constants but its string starts with device, like DEVICE_LIST and
     * DEVICE_SIGN_OUT below; the grouping follows the string, not the position in this class.
     */
    public static final String DEVICE_SET_NAME = "device.setName";

    public static final String SESSION_RESTORE = "session.restore";

    public static final String SESSION_CONNECT = "session.connect";

    public static final String SESSION_DISCONNECT = "session.disconnect";

    public static final String DEVICE_LIST = "device.list";

    public static final String DEVICE_SIGN_OUT = "device.signOut";

    /**
     * Settings names mix single words such as settings.get with camelCase ones such as
     * settings.storageUsage and settings.cleanAttachments.
     */
    public static final String SETTINGS_GET = "settings.get";

    public static final String SETTINGS_STORAGE_USAGE = "settings.storageUsage";

    public static final String SETTINGS_CLEAN_ATTACHMENTS = "settings.cleanAttachments";

    public static final String SETTINGS_UPDATE = "settings.update";

    public static final String SETTINGS_SYNC = "settings.sync";

    /**
     * The client prefix is also used by the event client.upgradeRequired in RpcEvents, so a prefix
     * alone does not tell a method from an event.
     */
    public static final String CLIENT_POLICY = "client.policy";

    public static final String CLIENT_CONFIGURE = "client.configure";

    /**
     * The update prefix likewise appears in the event update.progress, so both classes must be
     * read to see everything under it.
     */
    public static final String UPDATE_CHECK = "update.check";

    public static final String UPDATE_DOWNLOAD = "update.download";

    public static final String UPDATE_APPLY = "update.apply";

    /**
     * Uses the short prefix conv, and the camelCase rule turns CONV_ENSURE_PEER into
     * conv.ensurePeer.
     */
    public static final String CONV_LIST = "conv.list";

    public static final String CONV_GET = "conv.get";

    public static final String CONV_SET_PINNED = "conv.setPinned";

    public static final String CONV_SET_MUTED = "conv.setMuted";

    public static final String CONV_ENSURE_PEER = "conv.ensurePeer";

    public static final String CONV_CLEAR_ALL = "conv.clearAll";

    /**
     * CHAT_MESSAGES and CHAT_MESSAGES_AROUND differ only by the camelCase suffix: chat.messages
     * against chat.messagesAround.
     */
    public static final String CHAT_MESSAGES = "chat.messages";

    public static final String CHAT_MESSAGES_AROUND = "chat.messagesAround";

    public static final String CHAT_HISTORY = "chat.history";

    public static final String CHAT_MARK_READ = "chat.markRead";

    public static final String CHAT_SAVE_DRAFT = "chat.saveDraft";

    public static final String CHAT_SEND_TYPING = "chat.sendTyping";

    public static final String CHAT_SEND_TEXT = "chat.sendText";

    public static final String CHAT_STAGE_TEXT = "chat.stageText";

    public static final String CHAT_RECALL = "chat.recall";

    public static final String CHAT_DELETE_MESSAGES = "chat.deleteMessages";

    public static final String CHAT_TRANSMIT = "chat.transmit";

    public static final String CHAT_CLEAR_HISTORY = "chat.clearHistory";

    /**
     * Eleven attachment names follow. ATTACHMENT_FETCH_THUMB becomes attachment.fetchThumb, and
     * ATTACHMENT_CONFIGURE_DOWNLOADS becomes attachment.configureDownloads.
     */
    public static final String ATTACHMENT_LIST = "attachment.list";

    public static final String ATTACHMENT_LOCAL_PATH = "attachment.localPath";

    public static final String ATTACHMENT_FETCH = "attachment.fetch";

    public static final String ATTACHMENT_FETCH_THUMB = "attachment.fetchThumb";

    public static final String ATTACHMENT_MARK_VIEWED = "attachment.markViewed";

    public static final String ATTACHMENT_REQUEST_VIEWED = "attachment.requestViewed";

    public static final String ATTACHMENT_SEND = "attachment.send";

    public static final String ATTACHMENT_SEND_IMAGES = "attachment.sendImages";

    public static final String ATTACHMENT_SEND_VOICE = "attachment.sendVoice";

    public static final String ATTACHMENT_DRAIN_QUEUE = "attachment.drainQueue";

    public static final String ATTACHMENT_CONFIGURE_DOWNLOADS = "attachment.configureDownloads";

    /**
     * CONTACT_ACK_IDENTITY_CHANGE becomes contact.ackIdentityChange, while the event
     * IDENTITY_CHANGED in RpcEvents is identity.changed under a separate prefix.
     */
    public static final String CONTACT_CARD = "contact.card";

    public static final String CONTACT_GET = "contact.get";

    public static final String CONTACT_LIST = "contact.list";

    public static final String CONTACT_PREFERENCES = "contact.preferences";

    public static final String CONTACT_SET_STARRED = "contact.setStarred";

    public static final String CONTACT_SET_NOTE = "contact.setNote";

    public static final String CONTACT_SET_DETAILS = "contact.setDetails";

    public static final String CONTACT_REFRESH_PEER = "contact.refreshPeer";

    public static final String CONTACT_SAFETY_NUMBER = "contact.safetyNumber";

    public static final String CONTACT_ACK_IDENTITY_CHANGE = "contact.ackIdentityChange";

    public static final String CONTACT_MARK_VERIFIED = "contact.markVerified";

    /**
     * The group names run in alphabetical order of their strings, from group.addMembers to
     * group.view.
     */
    public static final String GROUP_ADD_MEMBERS = "group.addMembers";

    public static final String GROUP_CREATE = "group.create";

    public static final String GROUP_LEAVE = "group.leave";

    public static final String GROUP_MEMBERS = "group.members";

    public static final String GROUP_RECALL = "group.recall";

    public static final String GROUP_REMOVE_MEMBERS = "group.removeMembers";

    public static final String GROUP_RENAME = "group.rename";

    /**
     * The send variants here carry the group prefix, unlike attachment.send, attachment.sendImages
     * and attachment.sendVoice above, which keep the attachment prefix.
     */
    public static final String GROUP_SEND_ATTACHMENT = "group.sendAttachment";

    public static final String GROUP_SEND_IMAGES = "group.sendImages";

    public static final String GROUP_SEND_TEXT = "group.sendText";

    public static final String GROUP_SEND_VOICE = "group.sendVoice";

    public static final String GROUP_SET_ADMIN = "group.setAdmin";

    public static final String GROUP_SYNC = "group.sync";

    public static final String GROUP_VIEW = "group.view";

    /**
     * Favorite names are not in alphabetical order: favorite.list and favorite.get come before
     * favorite.add.
     */
    public static final String FAVORITE_LIST = "favorite.list";

    public static final String FAVORITE_GET = "favorite.get";

    public static final String FAVORITE_ADD = "favorite.add";

    public static final String FAVORITE_REMOVE = "favorite.remove";

    public static final String FAVORITE_SET_TAGS = "favorite.setTags";

    /**
     * Fifteen moment names follow, mostly camelCase actions such as moment.markActivityRead and
     * moment.rotateEpoch.
     */
    public static final String MOMENT_ACTIVITY = "moment.activity";

    public static final String MOMENT_ACKNOWLEDGE_REMINDER = "moment.acknowledgeReminder";

    public static final String MOMENT_COMMENT = "moment.comment";

    public static final String MOMENT_DELETE = "moment.delete";

    public static final String MOMENT_DELETE_COMMENT = "moment.deleteComment";

    public static final String MOMENT_DISTRIBUTE_KEY = "moment.distributeKey";

    public static final String MOMENT_FETCH_IMAGE = "moment.fetchImage";

    public static final String MOMENT_INTERACTIONS = "moment.interactions";

    public static final String MOMENT_MARK_ACTIVITY_READ = "moment.markActivityRead";

    public static final String MOMENT_PUBLISH = "moment.publish";

    public static final String MOMENT_REFRESH = "moment.refresh";

    public static final String MOMENT_REMINDER = "moment.reminder";

    public static final String MOMENT_ROTATE_EPOCH = "moment.rotateEpoch";

    public static final String MOMENT_SET_LIKE = "moment.setLike";

    public static final String MOMENT_TIMELINE = "moment.timeline";

    /**
     * Profile strings run alphabetically, from profile.assetPath to profile.refresh.
     */
    public static final String PROFILE_ASSET_PATH = "profile.assetPath";

    public static final String PROFILE_CLEAR = "profile.clear";

    public static final String PROFILE_PUBLISH_AVATAR = "profile.publishAvatar";

    public static final String PROFILE_PUBLISH_COVER = "profile.publishCover";

    public static final String PROFILE_REFRESH = "profile.refresh";

    /**
     * Each search string ends in a plural noun (search.favorites, search.messages, search.moments)
     * rather than a verb.
     */
    public static final String SEARCH_FAVORITES = "search.favorites";

    public static final String SEARCH_MESSAGES = "search.messages";

    public static final String SEARCH_MOMENTS = "search.moments";

    /**
     * The call prefix is shared with the event call.signal in RpcEvents; the eight method strings
     * here run alphabetically.
     */
    public static final String CALL_ANSWER = "call.answer";

    public static final String CALL_CANDIDATES = "call.candidates";

    public static final String CALL_HANGUP = "call.hangup";

    public static final String CALL_ICE_SERVERS = "call.iceServers";

    public static final String CALL_INVITE = "call.invite";

    public static final String CALL_LOG = "call.log";

    public static final String CALL_NEGOTIATE = "call.negotiate";

    public static final String CALL_RINGING = "call.ringing";

    /**
     * The device.link names are the only strings here with two dots. Their first segment, device,
     * is the same as for device.list and device.setName.
     */
    public static final String DEVICE_LINK_ADOPT = "device.link.adopt";

    public static final String DEVICE_LINK_AUTHORIZE = "device.link.authorize";

    public static final String DEVICE_LINK_AWAIT = "device.link.await";

    public static final String DEVICE_LINK_BEGIN = "device.link.begin";

    public static final String DEVICE_LINK_CANCEL = "device.link.cancel";

    public static final String DEVICE_LINK_PREPARE = "device.link.prepare";

    /**
     * The only instance, since the constructor below is private and every field is static.
     */
    public static final RpcMethods INSTANCE = new RpcMethods();

    private RpcMethods() {}
}
