/*
 * Defines the closed set of destinations in the contacts area, so a when over ContactsRoute can be
 * exhaustive without an else branch.
 */
package com.quanolor.aioachat.ui.contacts

import com.quanolor.aioachat.core.data.UserId

sealed interface ContactsRoute {
    data object List : ContactsRoute
    /**
     * These routes are data classes, so two routes of the same kind compare equal when their
     * UserId matches.
     */
    data class Detail(val userId: UserId) : ContactsRoute
    data class Moments(val userId: UserId) : ContactsRoute
    data class Profile(val userId: UserId) : ContactsRoute
    data class Settings(val userId: UserId) : ContactsRoute
    data class SharedGroups(val userId: UserId) : ContactsRoute
    data object AddFriend : ContactsRoute
    data object Groups : ContactsRoute
    data object Tags : ContactsRoute
    data object Scan : ContactsRoute
}
