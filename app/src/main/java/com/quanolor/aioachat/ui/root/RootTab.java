/*
 * Defines the four root tabs in declaration order, each holding a route string, a visible label
 * and an AppIcon fixed at construction. getEntries returns an entries list built once from
 * values() at class load, so its order always matches the declarations and it is the same list on
 * each call.
 */
package com.quanolor.aioachat.ui.root;

import com.quanolor.aioachat.design.AppIcon;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RootTab {
    Conversations("conversations", "聊天", AppIcon.Chat),
    Contacts("contacts", "通讯录", AppIcon.Contacts),
    Discover("discover", "发现", AppIcon.Discover),
    Me("me", "我", AppIcon.PersonCircle);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String route;
    private final String label;
    private final AppIcon icon;

    RootTab(String route, String label, AppIcon icon) {
        this.route = route;
        this.label = label;
        this.icon = icon;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getRoute() {
        return this.route;
    }

    public final String getLabel() {
        return this.label;
    }

    public final AppIcon getIcon() {
        return this.icon;
    }
}
