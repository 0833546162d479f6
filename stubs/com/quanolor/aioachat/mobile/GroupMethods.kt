/*
 * Stand-in core (see Mobile.kt): groups (group.*). Each member's core keeps the group's whole record in its store;
 * every change bumps the epoch and goes as a group.state envelope to every member and to anyone just removed or
 * leaving, whose core replaces its copy (or drops it, no longer a member). A group's messages travel as chat.msg
 * envelopes naming the group (ChatMethods.kt). group.sync is not served.
 */
package com.quanolor.aioachat.mobile

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** A group as every member's core holds it; [joinedEpoch] by member, [displayNames] are usernames. */
@Serializable
internal class Group(
    val convId: String, var name: String, val members: MutableList<String>, val admins: MutableList<String>,
    val displayNames: MutableMap<String, String>, val joinedEpoch: MutableMap<String, Long>, var epoch: Long = 1,
)

internal fun Core.groupMethod(method: String, p: JsonObject): JsonElement? = when (method) {
    "group.create" -> {
        val me = me().userId
        val g = Group(randomId(), groupName(p), mutableListOf(), mutableListOf(me), HashMap(), HashMap())
        join(g, listOf(me) + p.strings("members").orEmpty())
        publish(g, emptyList())
        obj("convId" to g.convId)
    }
    "group.view" -> group(p.req("convId")).let {
        obj("convId" to it.convId, "name" to it.name, "members" to it.members, "displayNames" to JsonObject(it.displayNames.mapValues { (_, n) -> js(n) }),
            "admins" to it.admins, "healthy" to true, "epoch" to it.epoch)
    }
    "group.members" -> group(p.req("convId")).let { g ->
        obj("members" to g.members.map {
            obj("userId" to it, "displayName" to g.displayNames[it], "joinedEpoch" to g.joinedEpoch[it], "isAdmin" to (it in g.admins))
        })
    }
    "group.rename" -> obj().also {
        val g = group(p.req("convId"))
        g.name = groupName(p)
        publish(g, emptyList())
    }
    "group.addMembers" -> obj().also {
        val g = adminGroup(p, "add members")
        join(g, p.strings("users").orEmpty())
        publish(g, emptyList())
    }
    "group.removeMembers" -> obj().also {
        val g = adminGroup(p, "remove members")
        val gone = p.strings("users").orEmpty().filter { it in g.members }
        g.members -= gone.toSet()
        g.admins -= gone.toSet()
        publish(g, gone)
    }
    "group.setAdmin" -> obj().also {
        val g = adminGroup(p, "change admins")
        val userId = p.req("userId")
        if (userId !in g.members) throw RpcError(Codes.NOT_FOUND, "$userId is not a member")
        g.admins -= userId
        if (p.bool("isAdmin") == true) g.admins += userId
        publish(g, emptyList())
    }
    "group.leave" -> obj().also {
        val g = group(p.req("convId"))
        val me = me().userId
        g.members -= me
        g.admins -= me
        publish(g, listOf(me))
    }
    "group.sendText" -> {
        val m = stage(conv(group(p.req("convId")).convId), p)
        transmit(m)
        obj("msgId" to m.msgId)
    }
    "group.recall" -> obj().also { recallOwn(message(p.req("msgId")).also { group(it.convId) }) }
    else -> null
}

/** A group.state envelope: the sender's record replaces this core's copy unless it is older. */
internal fun Core.groupReceive(env: Envelope) {
    if (env.type != "group.state") return
    val g = json.decodeFromJsonElement(Group.serializer(), env.p)
    if ((st.groups[g.convId]?.epoch ?: 0) < g.epoch) store(g)
}

/** The group of [convId] when this account is one of its members. */
internal fun Core.group(convId: String): Group =
    st.groups[convId]?.takeIf { me().userId in it.members } ?: throw RpcError(Codes.NOT_FOUND, "no group $convId")

private fun Core.adminGroup(p: JsonObject, what: String) = group(p.req("convId")).also {
    if (me().userId !in it.admins) throw RpcError(Codes.UNAUTHORIZED, "only a group admin can $what")
}

private fun groupName(p: JsonObject) = p.req("name").trim().ifEmpty { throw RpcError(Codes.BAD_REQUEST, "the group needs a name") }

/** Registered users who are not members yet join at the next epoch. */
private fun Core.join(g: Group, users: List<String>) {
    for (userId in users.distinct().filter { it !in g.members }) {
        g.displayNames[userId] = server().user(userId).username
        g.joinedEpoch[userId] = g.epoch + 1
        g.members += userId
    }
}

/** A change: the next epoch, kept here and sent to every member and to those who just left ([gone]). */
private fun Core.publish(g: Group, gone: List<String>) {
    g.epoch++
    store(g)
    val record = json.encodeToJsonElement(Group.serializer(), g) as JsonObject
    for (userId in (g.members + gone).distinct()) server().post(me(), userId, "group.state", record)
}

/** Keeps [g] with its conversation (kind 1) while this account is a member; else both go. */
private fun Core.store(g: Group) {
    if (me().userId in g.members) {
        st.groups[g.convId] = g
        val conv = st.convs.getOrPut(g.convId) { Conv(g.convId, kind = 1, lastActivityAt = now()) }
        conv.title = g.name
        conv.groupEpoch = g.epoch
    } else {
        st.groups.remove(g.convId)
        st.convs.remove(g.convId)
    }
    save()
    changed("conversation", g.convId)
    changed("groupMember", g.convId)
}
