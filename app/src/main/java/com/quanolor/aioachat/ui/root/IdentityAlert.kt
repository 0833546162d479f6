/*
 * Alert kinds keyed by a user id string; Ghost also carries a count.
 */
package com.quanolor.aioachat.ui.root

sealed interface IdentityAlert {
    data class Ghost(val userId: String, val count: Int) : IdentityAlert
    data class Identity(val userId: String) : IdentityAlert
}
