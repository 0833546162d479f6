/*
 * Content-type function that gives every contact the same null type.
 */
package com.quanolor.aioachat.ui.group

import com.quanolor.aioachat.core.data.model.ContactDto

val AddMembersNullKey: (ContactDto) -> Nothing? = { null }
