/*
 * Shows contacts grouped into one section per tag, with a top bar and back handling. TagListScreen
 * turns the flat contact list into sorted (tag, contacts) sections once per contact list,
 * remembers them, and then shows either an empty state or a LazyColumn. populateTagSections fills
 * that column with a sticky header and a run of keyed rows for each section, and renderTagRow
 * draws each row with avatar, name, click handler and divider. The public static methods forward
 * unchanged to the private Impl methods, and recomposeTagListScreen re-enters TagListScreen when
 * its restart scope is invalidated. Display names throughout are the contact's note when present,
 * otherwise the username.
 */
package com.quanolor.aioachat.ui.contacts;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.core.data.UserId;
import com.quanolor.aioachat.core.data.model.ContactDto;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.DSColors;
import com.quanolor.aioachat.design.DSContacts;
import com.quanolor.aioachat.ui.common.UserAvatarKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.jvm.functions.Function1;

import unnamed.TextKt;
import unnamed.Arrangement;
import unnamed.BackHandlerKt;
import unnamed.BackgroundKt;
import unnamed.ChangedFlags;
import unnamed.ComposeNodeKeys;
import unnamed.SequenceIterator;
import unnamed.ComposableItemContent4;
import unnamed.HashCombiner;
import unnamed.RowKeyLambda;
import unnamed.GroupingSequence;
import unnamed.LambdaThunk;
import unnamed.ModifierExtensions;
import unnamed.TagListScreenUpdate;
import unnamed.ComposableLambda;
import unnamed.TaggedFactory;
import unnamed.PaddingKt;
import unnamed.TagSectionsContent;
import unnamed.StringResources;
import unnamed.ColumnKt;
import unnamed.DividerKt;
import unnamed.ColumnMeasurePolicy;
import unnamed.LazyListScope;
import unnamed.Updater;
import unnamed.AlignmentVertical;
import unnamed.Callback;
import unnamed.ListSortKt;
import unnamed.ComposeNodeBlock;
import unnamed.Alignment;
import unnamed.FileUriResolver;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.SectionHeaderContent;
import unnamed.NodeFactory;
import unnamed.SequenceSupport;
import unnamed.ComposeConstants;
import unnamed.ModifierMaterializer;
import unnamed.ClickableKt;
import unnamed.ComposeNodeFactories;
import unnamed.LazyItemScope;
import unnamed.KeySelector;
import unnamed.CompositionLocalMap;
import unnamed.UnitValue;
import unnamed.MeasurePolicy;
import unnamed.RememberScope;
import unnamed.ComposeNodeSetter;
import unnamed.Shapes;
import unnamed.RowKt;
import unnamed.ListSequence;
import unnamed.RowMeasurePolicy;
import unnamed.TextUnitKt;
import unnamed.SpacerKt;
import unnamed.ComposerImpl;
import unnamed.ScopeUpdateScope;
import unnamed.ComposerEmpty;
import unnamed.StringCompare;
import unnamed.KeyedValue;
import unnamed.LazyListKt;
import unnamed.Intrinsics2;
import unnamed.UiComposer;
import unnamed.BoxKt;

/**
 * Holds only static functions and keeps no state of its own; the only cached data lives in the
 * composer's remembered slots.
 */
public final class TagListScreenKt {
    /**
     * Change flags use one slot per argument: contactList is masked by 6 and 8, onBack by 48, and
     * onContactSelected by 384. A flag the caller supplies in a slot is reused; otherwise the
     * composer is asked whether that argument changed. Every argument must be non-null.
     */
    public static final void TagListScreen(List<ContactDto> contactList, Callback onBack, Function1 onContactSelected, UiComposer $composer, int $changed) {
        int $dirty;
        // Each getClass call throws NullPointerException on a null argument before any composition
        // work starts.
        contactList.getClass();
        onBack.getClass();
        onContactSelected.getClass();
        ComposerImpl $composer3 = (ComposerImpl) $composer;
        $composer3.startRestartGroup(-990335362);
        // With no caller flag for contactList, bit 8 picks changedInstance over changed, and the
        // result sets 4 when changed or 2 when unchanged.
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer3.changed(contactList) : $composer3.changedInstance(contactList)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer3.changedInstance(onBack) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer3.changedInstance(onContactSelected) ? 256 : 128;
        }
        // The body runs if the force bit 1 is set or if the masked flags differ from 146, the
        // pattern where all three slots report unchanged (2, 16 and 128). For example, dirty 146
        // skips, while dirty 162 (onBack changed) runs.
        if ($composer3.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
            AioaTheme theme = AioaTheme.INSTANCE;
            DSColors colors = theme.getColors($composer3, 6);
            DSContacts dsContacts = AioaTheme.INSTANCE.getContacts();
            // onBack is BackHandler's second parameter, so its change bits under mask 112 line up
            // without shifting.
            BackHandlerKt.BackHandler(false, onBack, $composer3, $dirty & 112, 1);
            // Sections are rebuilt only when contactList is flagged changed (slot value 4) or,
            // with bit 8 set, the composer reports it changed; otherwise the list remembered from
            // the previous composition is reused.
            boolean invalid$iv = ($dirty & 14) == 4 || (($dirty & 8) != 0 && $composer3.changed(contactList));
            Object it$iv = $composer3.rememberedValue();
            TaggedFactory empty = ComposerEmpty.EMPTY;
            // EMPTY marks a slot that has never been written, so the first composition always
            // builds the sections.
            if (invalid$iv || it$iv == empty) {
                // Group contacts by tag, sort the groups by tag and each group by display name
                ListSequence contactSequence = new ListSequence(contactList, (byte) 0);
                KeySelector tagPairs = new KeySelector((byte) 24);
                GroupingSequence tagSequence = new GroupingSequence(contactSequence, tagPairs, SequenceSupport.iterableIterator);
                LinkedHashMap contactsByTag = new LinkedHashMap<>();
                SequenceIterator iterator = new SequenceIterator(tagSequence);
                // Each pair is read as a tag key with one contact as its value. The LinkedHashMap
                // keeps tags in first-seen order, and a contact paired with two tags is added to
                // both groups.
                while (iterator.hasNext()) {
                    KeyedValue pair = (KeyedValue) iterator.next();
                    String tag = (String) pair.key;
                    Object group = contactsByTag.get(tag);
                    if (group == null) {
                        ArrayList newGroup = new ArrayList<>();
                        contactsByTag.put(tag, newGroup);
                        group = newGroup;
                    }
                    ((List) group).add((ContactDto) pair.value);
                }
                // Copying into a TreeMap orders tags by natural String order, which is
                // case-sensitive: "Work" sorts before "family" because uppercase letters come
                // first.
                TreeMap sortedByTag = new TreeMap<>(contactsByTag);
                ArrayList sections = new ArrayList<>(sortedByTag.size());
                for (Map.Entry entry : (Set<Map.Entry>) sortedByTag.entrySet()) {
                    String key = (String) entry.getKey();
                    List value = (List) entry.getValue();
                    value.getClass();
                    // Contacts inside a tag are ordered by display name, using the note when
                    // non-null and the username otherwise, so a contact with note "Ann" and
                    // username "zed" is compared as "Ann".
                    List sortedContacts = ListSortKt.sortedWith(value, new Comparator() {
                        @Override
                        public final int compare(Object first, Object second) {
                            ContactDto firstContact = (ContactDto) first;
                            String firstNote = firstContact.getNote();
                            String firstName = firstNote == null ? firstContact.getUsername() : firstNote;
                            ContactDto secondContact = (ContactDto) second;
                            String secondNote = secondContact.getNote();
                            return StringCompare.compareValues(firstName, secondNote == null ? secondContact.getUsername() : secondNote);
                        }
                    });
                    // Each section is a KeyedValue of a tag and its sorted contacts; the resulting
                    // list is in tag order and is what gets remembered.
                    sections.add(new KeyedValue(key, sortedContacts));
                }
                $composer3.updateRememberedValue(sections);
                it$iv = sections;
            }
            List tagSections = (List) it$iv;
            Modifier modifier$iv = ModifierExtensions.center;
            RememberScope modifier = BackgroundKt.background(modifier$iv, colors.getChatListBackground_0d7_KjU(), Shapes.rectangle);
            ColumnMeasurePolicy measurePolicy$iv = ColumnKt.Column(Arrangement.top, Alignment.start, $composer3, 0);
            // The composer's compound key hash is folded to an int and stored on the new column
            // node.
            int $changed$iv2 = Long.hashCode($composer3.compoundKeyHash);
            CompositionLocalMap localMap$iv = $composer3.currentCompositionLocals();
            RememberScope materialized$iv = ModifierMaterializer.materialize($composer3, modifier);
            ComposeConstants.Applier.getClass();
            // On first composition the node is created from the factory; on later passes the
            // existing node is reused and the Updater calls refresh its measure policy, locals,
            // key hash and modifier.
            $composer3.startNode();
            if ($composer3.inserting) {
                $composer3.createNode(ComposeNodeFactories.ConstructNode);
            } else {
                $composer3.useNode();
            }
            Updater.set($composer3, ComposeNodeKeys.MeasurePolicyKey, measurePolicy$iv);
            Updater.set($composer3, ComposeNodeKeys.DensityKey, localMap$iv);
            Updater.set($composer3, ComposeNodeKeys.CompositeKeyHashKey, Integer.valueOf($changed$iv2));
            Updater.init($composer3, ComposeNodeKeys.ApplyKey);
            Updater.set($composer3, ComposeNodeKeys.ModifierKey, materialized$iv);
            // onBack's change bits are shifted left by 6 so they land in the top bar's fourth
            // parameter slot: 32 (changed) becomes 2048, inside mask 7168.
            ContactsCommonKt.ContactsTopBar_vc5YOHI(colors.getChatListBackground_0d7_KjU(), 0L, StringResources.stringResource($composer3, R.string.contacts_tags_title), onBack, null, $composer3, ($dirty << 6) & 7168, 18);
            // An empty section list, as from an empty contactList, shows the empty state instead
            // of the list. The two branches use distinct replaceable-group keys, so switching
            // between them replaces that part of the tree.
            if (tagSections.isEmpty()) {
                $composer3.startReplaceableGroup(132309254);
                String title = StringResources.stringResource($composer3, R.string.contacts_tags_empty_title);
                String description = StringResources.stringResource($composer3, R.string.contacts_tags_empty_description);
                ContactsCommonKt.ContactsEmptyState(title, description, AppIcon.Tag, modifier$iv, $composer3, 3456, 0);
                $composer3.end(false);
            } else {
                $composer3.startReplaceableGroup(132668761);
                // The item-building block is remembered and rebuilt when the sections, colors,
                // contact metrics or the selection callback (its slot reading 256) change;
                // otherwise the LazyColumn receives the same instance.
                boolean invalid$iv2 = $composer3.changedInstance(tagSections) | $composer3.changedInstance(colors) | $composer3.changed(dsContacts) | (($dirty & 896) == 256);
                Object it$iv2 = $composer3.rememberedValue();
                if (invalid$iv2 || it$iv2 == empty) {
                    Object value$iv2 = new TagSectionsContent(tagSections, colors, dsContacts, onContactSelected, (byte) 14);
                    $composer3.updateRememberedValue(value$iv2);
                    it$iv2 = value$iv2;
                }
                LazyListKt.LazyColumn(modifier$iv, null, null, false, null, null, null, false, null, (Function1) it$iv2, $composer3, 6, 510);
                $composer3.end(false);
            }
            // Closes the column node opened by startNode above; every startNode here must be
            // paired with an end(true).
            $composer3.end(true);
        } else {
            $composer3.skipToGroupEnd();
        }
        // A non-null restart scope gets a block that re-runs this screen with the same arguments
        // and flags when it is invalidated.
        ScopeUpdateScope endRestartGroup = $composer3.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new TagListScreenUpdate(contactList, onBack, onContactSelected, $changed, (byte) 1);
        }
    }

    /**
     * Produces one (tag, contact) pair for each tag of the contact, in the tags' iteration order;
     * a contact with no tags yields an empty list.
     */
    private static final Iterable expandTagsImpl(ContactDto contact) {
        contact.getClass();
        Iterable $this$mapTo$iv$iv = contact.getTags();
        Collection destination$iv$iv = new ArrayList<>(FileUriResolver.collectionSizeOrDefault($this$mapTo$iv$iv, 10));
        for (String it : (Iterable<String>) $this$mapTo$iv$iv) {
            destination$iv$iv.add(new KeyedValue(it, contact));
        }
        return destination$iv$iv;
    }

    /**
     * Walks the sections in order, adding one sticky header and then that section's rows. The
     * header key joins "header-" with the tag, and the tags come from distinct TreeMap keys, so
     * header keys do not repeat.
     */
    private static final UnitValue populateTagSectionsImpl(List sections, DSColors colors, DSContacts dsContacts, Function1 onContactSelected, LazyListScope $this$LazyColumn) {
        $this$LazyColumn.getClass();
        for (KeyedValue keyedValue : (List<KeyedValue>) sections) {
            String tag = (String) keyedValue.key;
            List contacts = (List) keyedValue.value;
            String key = HashCombiner.combine("header-", tag);
            SectionHeaderContent header = new SectionHeaderContent(tag, colors, dsContacts, (byte) 9);
            LazyListScope.stickyHeader$default($this$LazyColumn, key, new ComposableLambda(-1326398312, true, header), 2);
            // Rows are added by count, with a key lambda built over this tag and list and item
            // content that calls renderTagRow with the row's index into this section's list.
            int count$iv = contacts.size();
            RowKeyLambda key$iv = new RowKeyLambda(tag, contacts, (byte) 2);
            ComposableItemContent4 itemContent$iv = (scope, index, composer, changed) -> renderTagRow(contacts, onContactSelected, colors, dsContacts,
                    (LazyItemScope) scope, (Integer) index, (UiComposer) composer, (Integer) changed);
            LazyListScope.items$default($this$LazyColumn, count$iv, key$iv, new ComposableLambda(804537185, true, itemContent$iv), 4);
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue renderSectionHeaderImpl(String title, DSColors colors, DSContacts dsContacts, LazyItemScope $this$stickyHeader, UiComposer $composer, int $changed) {
        $this$stickyHeader.getClass();
        // Runs the header body unless the flags equal 16 with the force bit clear; in that case
        // skipToGroupEnd keeps the previous output.
        boolean shouldRun = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        if (composerImpl.shouldExecute(force, shouldRun)) {
            title.getClass();
            long titleColor = colors.getContactSectionTitle_0d7_KjU();
            // The title color, text size, header height, background and horizontal padding all
            // come from the theme's colors and contact metrics.
            long titleSize = TextUnitKt.pack(dsContacts.getSectionTitleSize_D9Ej5fM(), 4294967296L);
            TextKt.Text(title, PaddingKt.paddingXY$default(BackgroundKt.background(ModifierExtensions.fixedWidth(ModifierExtensions.horizontal, dsContacts.getSectionHeight_D9Ej5fM()),
                    colors.getContactSectionBackground_0d7_KjU(), Shapes.rectangle), dsContacts.getHorizontalPadding_D9Ej5fM(), 0.0f,
                    2), titleColor, titleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0,
                    262120);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Builds a row key from the tag and user id; for example, tag "work" and id "u1" give
     * "row-work-u1". Including the tag keeps keys distinct when the same contact is listed under
     * several tags, while within one tag they stay unique only if each user id appears there once.
     */
    private static final Object rowKeyImpl(String tag, List contacts, int it) {
        return "row-" + tag + "-" + ((ContactDto) contacts.get(it)).getUserId_7OKae_U();
    }

    private static final UnitValue renderTagRowImpl(List contacts, Function1 onContactSelected, DSColors colors, DSContacts dsContacts, LazyItemScope $this$itemsIndexed, int index, UiComposer $composer, int $changed) {
        $this$itemsIndexed.getClass();
        int $dirty = $changed;
        // Only the index slot (mask 48) is checked here: 32 if the composer sees a different
        // index, 16 otherwise.
        if (($changed & 48) == 0) {
            $dirty |= ((ComposerImpl) $composer).changedInt(index) ? 32 : 16;
        }
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        // Skips when the flags equal 144, meaning the index is unchanged and no forced run was
        // requested.
        if (composerImpl.shouldExecute($dirty & 1, ($dirty & 145) != 144)) {
            // index must be within contacts; the lazy list passes indexes from 0 up to one less
            // than the count given in populateTagSections.
            ContactDto contact = (ContactDto) contacts.get(index);
            Modifier modifier$iv = ModifierExtensions.horizontal;
            // The click callback is remembered per row and rebuilt only when the selection
            // callback or the contact instance changes, so recomposition keeps the same handler
            // otherwise.
            boolean invalid$iv = composerImpl.changed(onContactSelected) | composerImpl.changedInstance(contact);
            Object it$iv = composerImpl.rememberedValue();
            if (invalid$iv || it$iv == ComposerEmpty.EMPTY) {
                Object value$iv = new LambdaThunk(onContactSelected, contact, (byte) 29);
                composerImpl.updateRememberedValue(value$iv);
                it$iv = value$iv;
            }
            RememberScope modifier = ModifierExtensions.fixedWidth(PaddingKt.paddingXY$default(BackgroundKt.background(ClickableKt.clickable(modifier$iv, false, null, null, (Callback) it$iv, 15), colors.getContactRow_0d7_KjU(), Shapes.rectangle),
                    dsContacts.getHorizontalPadding_D9Ej5fM(), 0.0f, 2), dsContacts.getRowHeight_D9Ej5fM());
            // An outer box aligning its child to the center-start wraps an inner row. Both nodes
            // follow the same create-or-reuse pattern, and the two end(true) calls further down
            // close the row first and then the box.
            MeasurePolicy measurePolicy$iv2 = BoxKt.rememberBoxMeasurePolicy(Alignment.centerStart, false);
            int $changed$iv = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap$iv = composerImpl.currentCompositionLocals();
            RememberScope materialized$iv = ModifierMaterializer.materialize(composerImpl, modifier);
            ComposeConstants.Applier.getClass();
            composerImpl.startNode();
            NodeFactory factory$iv$iv = ComposeNodeFactories.ConstructNode;
            if (composerImpl.inserting) {
                composerImpl.createNode(factory$iv$iv);
            } else {
                composerImpl.useNode();
            }
            ComposeNodeSetter measurePolicyKey = ComposeNodeKeys.MeasurePolicyKey;
            Updater.set(composerImpl, measurePolicyKey, measurePolicy$iv2);
            ComposeNodeSetter densityKey = ComposeNodeKeys.DensityKey;
            Updater.set(composerImpl, densityKey, localMap$iv);
            ComposeNodeSetter compositeKeyHashKey = ComposeNodeKeys.CompositeKeyHashKey;
            Updater.set(composerImpl, compositeKeyHashKey, Integer.valueOf($changed$iv));
            ComposeNodeBlock applyKey = ComposeNodeKeys.ApplyKey;
            Updater.init(composerImpl, applyKey);
            ComposeNodeSetter modifierKey = ComposeNodeKeys.ModifierKey;
            Updater.set(composerImpl, modifierKey, materialized$iv);
            Modifier modifier2 = ModifierExtensions.center;
            AlignmentVertical vertical = Alignment.centerVertically;
            RowMeasurePolicy measurePolicy$iv = RowKt.rowMeasurePolicy(Arrangement.start, vertical, composerImpl, 48);
            int $changed$iv2 = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap$iv2 = composerImpl.currentCompositionLocals();
            RememberScope materialized$iv2 = ModifierMaterializer.materialize(composerImpl, modifier2);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory$iv$iv);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, measurePolicyKey, measurePolicy$iv);
            Updater.set(composerImpl, densityKey, localMap$iv2);
            Intrinsics2.setCompositeKeyHash($changed$iv2, composerImpl, compositeKeyHashKey, composerImpl, applyKey);
            Updater.set(composerImpl, modifierKey, materialized$iv2);
            // The avatar gets the user id together with the same note-or-username display name
            // that the text shows.
            String contactId = contact.getUserId_7OKae_U();
            String str = contact.getNote();
            if (str == null) {
                str = contact.getUsername();
            }
            UserAvatarKt.UserAvatar_hkzxCQw(contactId, str, dsContacts.getTile_D9Ej5fM(), null, 0.0f, composerImpl, 0, 24);
            float tileGap = dsContacts.getTileGap_D9Ej5fM();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            SpacerKt.Spacer(composerImpl, ModifierExtensions.requiredWidth(companion, tileGap));
            String str2 = contact.getNote();
            String it2 = str2;
            if (str2 == null) {
                it2 = contact.getUsername();
            }
            TextKt.Text(it2, null, colors.getChatListTitle_0d7_KjU(), TextUnitKt.pack(dsContacts.getTitleSize_D9Ej5fM(), 4294967296L), null, null, 0L, null, 0L, 0, false, 1, 0, null, composerImpl, 0, 24576, 245738);
            composerImpl.end(true);
            composerImpl.end(true);
            // A divider follows every row except the last in its section, so three contacts get
            // dividers after indexes 0 and 1 only. It is inset on the leading side by the
            // text-leading metric. The empty else group keeps a group in place for the last row
            // too.
            if (index != contacts.size() - 1) {
                composerImpl.startReplaceableGroup(2050700346);
                long separatorColor = colors.getContactSeparator_0d7_KjU();
                DividerKt.HorizontalDivider(PaddingKt.paddingFor(companion, dsContacts.getTextLeading_D9Ej5fM(), 0.0f, 0.0f, 0.0f, 14), separatorColor, 0.0f, composerImpl, 0, 2);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceableGroup(2050825121);
                composerImpl.end(false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Wraps the contact's user id in UserId before passing it to the selection callback.
     */
    private static final UnitValue onContactClickImpl(Function1 onContactSelected, ContactDto contact) {
        onContactSelected.invoke(UserId.box_impl(contact.getUserId_7OKae_U()));
        return UnitValue.INSTANCE;
    }

    /**
     * Called from the restart block; it ORs in the force bit 1 before the flags pass through
     * updateChangedFlags, and it ignores the trailing int.
     */
    private static final UnitValue tagListScreenBody(List contactList, Callback onBack, Function1 onContactSelected, int $changed, UiComposer $composer, int it) {
        TagListScreen(contactList, onBack, onContactSelected, $composer, ChangedFlags.updateChangedFlags($changed | 1));
        return UnitValue.INSTANCE;
    }

    public static UnitValue recomposeTagListScreen(List $contactList, Callback $onBack, Function1 $onContactSelected, int $changed, UiComposer $composer, int it) {
        return tagListScreenBody($contactList, $onBack, $onContactSelected, $changed, $composer, it);
    }

    public static Object rowKey(String $tag, List $contacts, int it) {
        return rowKeyImpl($tag, $contacts, it);
    }

    public static UnitValue renderSectionHeader(String $title, DSColors $colors, DSContacts $dsContacts, LazyItemScope $this$stickyHeader, UiComposer $composer, int it) {
        return renderSectionHeaderImpl($title, $colors, $dsContacts, $this$stickyHeader, $composer, it);
    }

    public static Iterable expandTags(ContactDto contact) {
        return expandTagsImpl(contact);
    }

    /**
     * Called by the item content lambda that populateTagSections builds for each row.
     */
    public static UnitValue renderTagRow(List $contacts, Function1 $onContactSelected, DSColors $colors, DSContacts $dsContacts, LazyItemScope $this$itemsIndexed, int index, UiComposer $composer, int it) {
        return renderTagRowImpl($contacts, $onContactSelected, $colors, $dsContacts, $this$itemsIndexed, index, $composer, it);
    }

    public static UnitValue populateTagSections(List $sections, DSColors $colors, DSContacts $dsContacts, Function1 $onContactSelected, LazyListScope $this$LazyColumn) {
        return populateTagSectionsImpl($sections, $colors, $dsContacts, $onContactSelected, $this$LazyColumn);
    }

    public static UnitValue onContactClick(Function1 $onContactSelected, ContactDto $contact) {
        return onContactClickImpl($onContactSelected, $contact);
    }
}
