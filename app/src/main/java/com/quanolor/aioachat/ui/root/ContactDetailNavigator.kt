/*
 * Callback for a user id that navigates to a contact detail route built from that id.
 */
package com.quanolor.aioachat.ui.root

import androidx.navigation.NavController
import com.quanolor.aioachat.core.data.UserId

/** Opens the contact's detail screen. */
internal class ContactDetailNavigator(
    private val navController: NavController,
) : (UserId) -> Unit {
    override fun invoke(userId: UserId) {
        // The id's raw value is inserted into the route string as its last path segment.
        navController.navigate("contacts/detail/${userId.value}")
    }
}
