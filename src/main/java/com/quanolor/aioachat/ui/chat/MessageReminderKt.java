/*
 * Lets the user pick a reminder time for a chat message, either from preset times or from a date
 * dialog followed by a time dialog, and schedules an alarm that broadcasts to
 * MessageReminderReceiver with the conversation id, a title and a body. MessageReminderSheet keeps
 * two remembered boolean flags, one for the date dialog and one for the time dialog, plus saveable
 * date and time picker models, and shows a bottom sheet. It then shows whichever dialogs have
 * their flag set. The private body methods render the preset list, the dialog buttons and the
 * pickers, and flip those flags; the public invoke wrappers give lambda classes in other files
 * access to them. Both scheduling paths go through scheduleReminder and then call onDismiss.
 * Remembered slots are read by position, so the order of remember and changed calls in each body
 * must stay fixed across recompositions.
 */
package com.quanolor.aioachat.ui.chat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.format.DateFormat;

import com.quanolor.aioachat.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.Alignments;
import unnamed.AndroidLocals;
import unnamed.Arrangements;
import unnamed.BaseModifier;
import unnamed.BottomSheetUi;
import unnamed.ChangedFlags;
import unnamed.Clickables;
import unnamed.ColumnContentScope;
import unnamed.ColumnLayout;
import unnamed.ComposableLambdas;
import unnamed.ComposerConstants;
import unnamed.ConfirmClickLambda;
import unnamed.ConfirmContentLambda;
import unnamed.DateFilter;
import unnamed.DateLocaleLambda;
import unnamed.DatePickerConfig;
import unnamed.DatePickerModel;
import unnamed.DatePickerModelImpl;
import unnamed.DatePickerPresets;
import unnamed.DatePickerUi;
import unnamed.DispatchLambda;
import unnamed.FileUriResolver;
import unnamed.Function0;
import unnamed.LayoutPolicy;
import unnamed.LocalKey;
import unnamed.LocalMap;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.ModifierRoot;
import unnamed.MutableUiState;
import unnamed.NodeFactories;
import unnamed.NodeSetters;
import unnamed.NodeUpdater;
import unnamed.Paddings;
import unnamed.PickerContentLambda;
import unnamed.PickerDialog;
import unnamed.PresetClickLambda;
import unnamed.RememberScope;
import unnamed.RestartLambda;
import unnamed.RestartScope;
import unnamed.RestoreLambda;
import unnamed.SaveLambda;
import unnamed.SaveableState;
import unnamed.SaverFactory;
import unnamed.SectionRenderer;
import unnamed.SheetContentLambda;
import unnamed.StateContentLambda;
import unnamed.StateFactory;
import unnamed.StateLambda;
import unnamed.StateSaver;
import unnamed.StringResources;
import unnamed.TaggedFactory;
import unnamed.TextButtonUi;
import unnamed.TextUi;
import unnamed.TimeModel;
import unnamed.TimeModelImpl;
import unnamed.TimeStateLambda;
import unnamed.TwoStateContentLambda;
import unnamed.TwoStateLambda;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiModifier;
import unnamed.UnitValue;
import unnamed.YearSpan;

/**
 * Every member is static; the class only groups the sheet, its bodies and the two scheduling
 * helpers.
 */
public final class MessageReminderKt {

    /**
     * $changed packs three bits per parameter in parameter order: conversationId in bits 1-3,
     * senderName in 4-6, text in 7-9 and onDismiss in 10-12. Bit 0 forces execution.
     */
    public static final void MessageReminderSheet(String conversationId, String senderName, String text, Function0 onDismiss, UiComposer $composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        $composer2.beginRestartGroup(-1269350410);
        int $dirty;
        // When the caller left a slot undetermined (both low bits zero), the composer compares the
        // argument with the stored one: 4 marks it changed and 2 marks it the same. The next
        // checks repeat this three bits higher each time.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changedValue(conversationId) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changedValue(senderName) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changedValue(text) ? 256 : 128;
        }
        // onDismiss is compared by instance, so a new lambda object counts as a change even if it
        // behaves identically.
        if (($changed & 3072) == 0) {
            $dirty |= $composer2.changedInstance(onDismiss) ? 2048 : 1024;
        }
        // Skipping is possible only when every slot reads "same" and bit 0 is clear. 2|16|128|1024
        // = 1170, and masking with 1171 also keeps bit 0, so any changed slot or a forced run
        // makes the comparison true.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 1171) != 1170)) {
            LocalKey localContext = AndroidLocals.context;
            Context context = (Context) $composer2.readLocal(localContext);
            // The first remembered slot holds the date-dialog flag. EMPTY marks first composition,
            // when a false state is created and stored; later passes get the same state object
            // back.
            Object value = $composer2.rememberedValue();
            TaggedFactory empty = ComposerConstants.EMPTY;
            if (value == empty) {
                value = StateFactory.mutableState(Boolean.FALSE);
                $composer2.updateRememberedValue(value);
            }
            MutableUiState showSheet$delegate = (MutableUiState) value;
            // The second slot holds the time-dialog flag. Swapping these two reads would hand each
            // flag the other's stored state.
            Object value2 = $composer2.rememberedValue();
            if (value2 == empty) {
                value2 = StateFactory.mutableState(Boolean.FALSE);
                $composer2.updateRememberedValue(value2);
            }
            MutableUiState showTimePicker$delegate = (MutableUiState) value2;
            DatePickerConfig datePickerDefaults = DatePickerUi.defaults;
            YearSpan yearRange = DatePickerPresets.yearRange;
            DateFilter selectableDates = DatePickerPresets.allDates;
            $composer2.startReplaceGroup(2088426481);
            // The first configuration locale is passed to both the date saver and the date
            // initializer.
            Locale locale = ((Configuration) $composer2.readLocal(AndroidLocals.configuration)).getLocales().get(0);
            $composer2.endGroup(false);
            Object[] inputs = new Object[0];
            StateSaver dateSaver = SaverFactory.listSaver(new RememberScope((byte) 26), new DateLocaleLambda(selectableDates, locale, (byte) 20));
            boolean changedSelected = $composer2.changedValue(null);
            // Each changed call consumes a slot, so their number must not vary. The null and 0
            // comparisons are against constants, so only a new year range, date filter or locale
            // instance rebuilds the date initializer.
            boolean invalid = $composer2.changedValue(null) | changedSelected | $composer2.changedInstance(yearRange)
                    | $composer2.changedInt(0) | $composer2.changedValue(selectableDates) | $composer2.changedInstance(locale);
            Object dateInit = $composer2.rememberedValue();
            if (invalid || dateInit == empty) {
                dateInit = new DispatchLambda(yearRange, selectableDates, locale, (byte) 11);
                $composer2.updateRememberedValue(dateInit);
            }
            // The cast to DatePickerModelImpl is required because the date dialog's content and
            // selectableDates are taken from the concrete type.
            DatePickerModelImpl datePickerState = (DatePickerModelImpl) SaveableState.rememberSaveable(inputs, dateSaver, (Function0) dateInit, $composer2, 0);
            // Written on every composition, including after the model is restored from saved
            // state, so the current filter always applies.
            datePickerState.selectableDates.setValue(selectableDates);
            float timePickerHeight = SectionRenderer.defaultHeight;
            // Follows the device 12/24-hour setting. If that setting changes, invalid2 becomes
            // true and the time initializer is rebuilt.
            boolean is24Hour = DateFormat.is24HourFormat((Context) $composer2.readLocal(localContext));
            Object[] inputs2 = new Object[0];
            SaveLambda saveTime = new SaveLambda((byte) 23);
            RestoreLambda restoreTime = new RestoreLambda((byte) 17);
            StateSaver timeSaver = new StateSaver(saveTime, restoreTime, (byte) 11);
            boolean invalid2 = $composer2.changedInt(0) | $composer2.changedInt(0) | $composer2.changedBoolean(is24Hour);
            Object timeInit = $composer2.rememberedValue();
            if (invalid2 || timeInit == empty) {
                timeInit = new TimeStateLambda((byte) 0, is24Hour);
                $composer2.updateRememberedValue(timeInit);
            }
            TimeModelImpl timePickerState = (TimeModelImpl) SaveableState.rememberSaveable(inputs2, timeSaver, (Function0) timeInit, $composer2, 0);
            // These are label resources indexed 0 to 3 and matched to preset titles in
            // reminderPresetBody. Reordering this list changes which label each preset row shows.
            List presets = FileUriResolver.listOf(new Integer[]{R.string.s_in_30_minutes_962f6cf1, R.string.s_in_1_hour_9471dde7,
                    R.string.s_tonight_at_20_00_bee0be9e, R.string.s_tomorrow_at_09_00_2a0eb8d1});
            // ($dirty >> 9) & 14 moves onDismiss's bits from positions 10-12 down to 1-3, the slot
            // of show's first parameter. For example, 2048 >> 9 = 4 reports onDismiss as changed.
            BottomSheetUi.show(onDismiss, null, null, 0.0F, false, null, 0L, 0L, 0L, null, null, null,
                    ComposableLambdas.create(1088815316, new SheetContentLambda(presets, context, text, conversationId, senderName, onDismiss, showSheet$delegate), $composer2),
                    $composer2, ($dirty >> 9) & 14, 3072, 8190);
            // Each branch opens a replace group with its own key, even the empty else, so group
            // positions stay stable when the dialog appears or disappears.
            if (isSheetVisible(showSheet$delegate)) {
                $composer2.startReplaceGroup(1970657637);
                Object onDismissRequest = $composer2.rememberedValue();
                if (onDismissRequest == empty) {
                    // Built once and remembered, since it closes only over the flag object, which
                    // never changes.
                    onDismissRequest = new StateLambda(showSheet$delegate, (byte) 12);
                    $composer2.updateRememberedValue(onDismissRequest);
                }
                // Arguments in order: the dismiss request, a button lambda given both flags, a
                // button lambda given only the date-dialog flag, and a content lambda given the
                // date model.
                PickerDialog.show((Function0) onDismissRequest,
                        ComposableLambdas.create(-493293917, new TwoStateContentLambda(showSheet$delegate, showTimePicker$delegate, (byte) 1), $composer2), null,
                        ComposableLambdas.create(-107431515, new StateContentLambda(showSheet$delegate, (byte) 14), $composer2), null, null, null,
                        ComposableLambdas.create(-1038603078, new PickerContentLambda(datePickerState, (byte) 6), $composer2), $composer2, 100666422);
                $composer2.endGroup(false);
            } else {
                $composer2.startReplaceGroup(1971094892);
                $composer2.endGroup(false);
            }
            // This check is independent of the date-dialog check, so both dialogs are composed in
            // the same pass when both flags are true.
            if (isTimePickerVisible(showTimePicker$delegate)) {
                $composer2.startReplaceGroup(1971151963);
                Object onDismissRequest = $composer2.rememberedValue();
                if (onDismissRequest == empty) {
                    onDismissRequest = new StateLambda(showTimePicker$delegate, (byte) 13);
                    $composer2.updateRememberedValue(onDismissRequest);
                }
                // The confirm button lambda receives both picker models, the context, the message
                // fields, onDismiss and the time-dialog flag, which the confirm path needs to
                // schedule and close.
                PickerDialog.show((Function0) onDismissRequest,
                        ComposableLambdas.create(-666140326, new ConfirmContentLambda(datePickerState, timePickerState, context, text, conversationId, senderName, onDismiss, showTimePicker$delegate), $composer2), null,
                        ComposableLambdas.create(780440540, new StateContentLambda(showTimePicker$delegate, (byte) 13), $composer2), null, null, null,
                        ComposableLambdas.create(-722233935, new PickerContentLambda(timePickerState, (byte) 5), $composer2), $composer2, 100666422);
                $composer2.endGroup(false);
            } else {
                $composer2.startReplaceGroup(1972152364);
                $composer2.endGroup(false);
            }
        } else {
            // Reached only when no argument changed and execution was not forced; the previous
            // output is kept.
            $composer2.skipToGroupEnd();
        }
        // A restart scope is returned only when this group can be invalidated, for instance by the
        // flags read above. Its block re-runs the sheet with the original arguments and $changed.
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RestartLambda(conversationId, senderName, text, onDismiss, $changed, (byte) 12);
        }
    }

    /**
     * Reading the flag during composition is what makes a later write to it recompose this sheet.
     */
    private static final boolean isSheetVisible(MutableUiState showSheet$delegate) {
        return (Boolean) showSheet$delegate.getValue();
    }

    /**
     * Content body for the date dialog. Skipping is allowed only when $dirty & 17 equals 16 (bit 4
     * set, bit 0 clear); 0 or 17, for example, renders the picker.
     */
    private static final UnitValue renderDatePicker(DatePickerModel it, ColumnContentScope it2, UiComposer $composer, int $dirty) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
            DatePickerUi.datePicker(it, null, null, null, null, null, false, null, $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Clears whichever flag is passed in. Returning UnitValue lets the body serve as a callback
     * result.
     */
    private static final UnitValue hideCustomPickerBody(MutableUiState $showCustomPicker$delegate) {
        setSheetVisible($showCustomPicker$delegate, false);
        return UnitValue.INSTANCE;
    }

    /**
     * Renders a text button whose click runs a ConfirmClickLambda built from both picker models
     * and the message fields.
     */
    private static final UnitValue reminderSheetBody(DatePickerModel datePickerState, TimeModel timePickerState, Context context, String conversationId, String senderName, String text, Function0 onDismiss, MutableUiState showTimePicker$delegate, UiComposer $composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // The lambda is rebuilt when any captured input changes, so a click never uses a stale
            // model or onDismiss. The flag is left out because its state object stays the same
            // across recompositions.
            boolean invalid = $composer2.changedValue(datePickerState) | $composer2.changedInstance(timePickerState) | $composer2.changedInstance(context)
                    | $composer2.changedValue(conversationId) | $composer2.changedValue(senderName) | $composer2.changedValue(text) | $composer2.changedValue(onDismiss);
            Object onClick = $composer2.rememberedValue();
            if (invalid || onClick == ComposerConstants.EMPTY) {
                ConfirmClickLambda confirmClick = new ConfirmClickLambda(datePickerState, timePickerState, context, conversationId, senderName, text, onDismiss, showTimePicker$delegate);
                $composer2.updateRememberedValue(confirmClick);
                onClick = confirmClick;
            }
            TextButtonUi.show((Function0) onClick, null, false, null, null, null,
                    ComposableSingletons$MessageReminderKt.INSTANCE.getLambda$749918487$app(), $composer2, 805306368, 510);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Combines the chosen day and time into a zoned moment and schedules it only if that moment is
     * still ahead. The dialog is closed and onDismiss called either way.
     */
    private static final UnitValue confirmCustomTimeBody(DatePickerModel datePickerState, TimeModel timePickerState, Context context, String conversationId, String senderName, String text, Function0 onDismiss, MutableUiState showTimePicker$delegate) {
        // With no day selected, today's date in the system zone is used.
        Long lL = ((DatePickerModelImpl) datePickerState).selectedDateMillis();
        // The date picker reports the selected day as UTC midnight.
        ZonedDateTime customAt = (lL != null ? Instant.ofEpochMilli(lL.longValue()).atZone(ZoneId.of("UTC")).toLocalDate() : LocalDate.now()).atTime(timePickerState.hour(), timePickerState.minute()).atZone(ZoneId.systemDefault());
        // Example: choosing today at 08:15 when it is already 09:00 in the system zone fails this
        // check. Nothing is scheduled, but the sheet still closes.
        if (customAt.isAfter(ZonedDateTime.now())) {
            String title = context.getString(R.string.s_message_reminder_003e1dc6);
            // The title reuses the sheet header's string resource. The body is the sender name and
            // the message text joined by the character with code 65306.
            scheduleReminder(context, customAt, conversationId, title, senderName + (char) 65306 + text);
        }
        // The time flag is cleared before onDismiss runs, so the dialog state is reset even if the
        // caller removes the sheet at once.
        setTimePickerVisible(showTimePicker$delegate, false);
        onDismiss.invoke();
        return UnitValue.INSTANCE;
    }

    /**
     * Text button whose click lambda is built only on first composition, because it closes over
     * nothing but the flag object.
     */
    private static final UnitValue dismissButtonBody(MutableUiState $showCustomPicker$delegate, UiComposer $composer, int $dirty) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            Object onClick = $composer2.rememberedValue();
            if (onClick == ComposerConstants.EMPTY) {
                onClick = new StateLambda($showCustomPicker$delegate, (byte) 9);
                $composer2.updateRememberedValue(onClick);
            }
            TextButtonUi.show((Function0) onClick, null, false, null, null, null,
                    ComposableSingletons$MessageReminderKt.INSTANCE.getLambda$_2098467943$app(), $composer2, 805306374, 510);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Clears the time-dialog flag through setTimePickerVisible.
     */
    private static final UnitValue closeSheetBody(MutableUiState $showTimePicker$delegate) {
        setTimePickerVisible($showTimePicker$delegate, false);
        return UnitValue.INSTANCE;
    }

    /**
     * Content body for the time dialog, using the same skip rule as the date body (skip only when
     * $dirty & 17 is 16).
     */
    private static final UnitValue timePickerBody(TimeModel it, ColumnContentScope it2, UiComposer $composer, int $dirty) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
            SectionRenderer.timePicker(it, null, null, 0, $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Restart entry. It ORs 1 into the saved bits before ChangedFlags.update, setting bit 0, which
     * each body passes as the first argument of shouldExecute. The trailing int is not used.
     */
    private static final UnitValue reminderSheetEntryBody(String conversationId, String senderName, String text, Function0 onDismiss, int changed, UiComposer $composer, int i) {
        MessageReminderSheet(conversationId, senderName, text, onDismiss, $composer, ChangedFlags.update(changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Writes the given flag, whichever dialog it belongs to.
     */
    private static final void setSheetVisible(MutableUiState $this$setSheetVisible, boolean value) {
        $this$setSheetVisible.setValue(value);
    }

    /**
     * Reads the time-dialog flag and subscribes the composing scope to it.
     */
    private static final boolean isTimePickerVisible(MutableUiState showTimePicker$delegate) {
        return (Boolean) showTimePicker$delegate.getValue();
    }

    private static final void setTimePickerVisible(MutableUiState $this$setTimePickerVisible, boolean value) {
        $this$setTimePickerVisible.setValue(value);
    }

    /**
     * Emits a column with a header, one clickable row per preset from reminderPresets, and a final
     * row whose remembered click lambda wraps the date-dialog flag.
     */
    private static final UnitValue reminderPresetBody(List presets, Context context, String conversationId, String senderName, String text, Function0 onDismiss, MutableUiState showSheet$delegate, ColumnContentScope it, UiComposer $composer, int $dirty) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
            UiModifier padding = Paddings.paddingWithDefaults(ModifierExtensions.empty, 0.0F, 0.0F, 0.0F, 24.0F, 7);
            LayoutPolicy measurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, $composer2, 0);
            // The column's layout node is emitted by hand: an existing node is reused unless it is
            // being inserted for the first time. Then the measure policy, locals, key hash and
            // modifier are written into it. The endGroup(true) near the end of this body closes
            // the node.
            int compositeKeyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            UiModifier modifier = ModifierMaterializer.materialize($composer2, padding);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(NodeFactories.layoutNode);
            } else {
                $composer2.useNode();
            }
            NodeUpdater.set($composer2, NodeSetters.measurePolicy, measurePolicy);
            NodeUpdater.set($composer2, NodeSetters.localMap, localMap);
            Integer keyHash = compositeKeyHash;
            NodeUpdater.set($composer2, NodeSetters.compositeKeyHash, keyHash);
            NodeUpdater.update($composer2, NodeSetters.setCompositeKeyHash);
            NodeUpdater.set($composer2, NodeSetters.modifier, modifier);
            TextUi.show(StringResources.get($composer2, R.string.s_message_reminder_003e1dc6), Paddings.padding(ModifierRoot.root, 16.0F), 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, $composer2, 48, 0, 262140);
            // The preset rows get their own replace group because their count varies: the 20:00
            // preset is absent once that time has passed.
            $composer2.startReplaceGroup(-1831068305);
            // Now is read on each composition, so the offered times are recomputed whenever this
            // body re-runs rather than fixed when the sheet opened.
            ZonedDateTime nowTime = ZonedDateTime.now();
            TaggedFactory empty = ComposerConstants.EMPTY;
            for (ReminderPreset preset : reminderPresets(nowTime)) {
                String title = preset.getTitle();
                // titleHash is String.hashCode of the title. Each branch compares it with a
                // constant and then confirms with equals, so a colliding title falls through to
                // the last label instead of a wrong one.
                int titleHash = title.hashCode();
                int labelRes;
                // Maps the preset title to its localized label; anything unmatched uses the last label.
                if (titleHash != 69684408) {
                    if (titleHash != 559444332) {
                        if (titleHash == 1526749074 && title.equals("30 分钟后")) {
                            labelRes = ((Number) presets.get(0)).intValue();
                        } else {
                            // "明天 09:00" has no explicit branch and reaches index 3 through these
                            // fallbacks.
                            labelRes = ((Number) presets.get(3)).intValue();
                        }
                    } else if (title.equals("今晚 20:00")) {
                        labelRes = ((Number) presets.get(2)).intValue();
                    } else {
                        labelRes = ((Number) presets.get(3)).intValue();
                    }
                } else if (title.equals("1 小时后")) {
                    labelRes = ((Number) presets.get(1)).intValue();
                } else {
                    labelRes = ((Number) presets.get(3)).intValue();
                }
                String label = StringResources.get($composer2, labelRes);
                BaseModifier base = ModifierExtensions.empty;
                // reminderPresets builds new preset objects on every pass, so
                // changedInstance(preset) reports a change and the click lambda is rebuilt on each
                // composition.
                boolean invalid = $composer2.changedInstance(context) | $composer2.changedInstance(preset) | $composer2.changedValue(conversationId)
                        | $composer2.changedValue(senderName) | $composer2.changedValue(text) | $composer2.changedValue(onDismiss);
                Object onClick = $composer2.rememberedValue();
                if (invalid || onClick == empty) {
                    PresetClickLambda presetClick = new PresetClickLambda(context, preset, conversationId, senderName, text, onDismiss, (byte) 5);
                    $composer2.updateRememberedValue(presetClick);
                    onClick = presetClick;
                }
                // Every row uses the same empty base modifier. The click is attached before the 16
                // padding, so the padded area is clickable too.
                TextUi.show(label, Paddings.padding(Clickables.clickable(base, false, null, null, (Function0) onClick, 15), 16.0F), 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, $composer2, 0, 0, 262140);
            }
            $composer2.endGroup(false);
            String customLabel = StringResources.get($composer2, R.string.s_custom_time_935f547a);
            BaseModifier base = ModifierExtensions.empty;
            Object onClick = $composer2.rememberedValue();
            // This lambda depends only on the flag object, so it is created once.
            if (onClick == empty) {
                onClick = new StateLambda(showSheet$delegate, (byte) 10);
                $composer2.updateRememberedValue(onClick);
            }
            TextUi.show(customLabel, Paddings.padding(Clickables.clickable(base, false, null, null, (Function0) onClick, 15), 16.0F), 0L, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, $composer2, 0, 0, 262140);
            // The true argument ends the layout node opened by startReusableNode.
            $composer2.endGroup(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Schedules at the time stored in the preset, which was fixed when the row was composed. For
     * example, "30 分钟后" counts from that composition, not from the click.
     */
    private static final UnitValue schedulePresetBody(Context context, ReminderPreset preset, String conversationId, String senderName, String text, Function0 onDismiss) {
        ZonedDateTime at$iv = preset.getAt();
        String title = context.getString(R.string.s_message_reminder_003e1dc6);
        scheduleReminder(context, at$iv, conversationId, title, senderName + (char) 65306 + text);
        onDismiss.invoke();
        return UnitValue.INSTANCE;
    }

    private static final UnitValue openCustomPickerBody(MutableUiState $showCustomPicker$delegate) {
        setSheetVisible($showCustomPicker$delegate, true);
        return UnitValue.INSTANCE;
    }

    /**
     * Text button whose remembered click lambda receives both flags and is created only once.
     */
    private static final UnitValue sheetSelectorBody(MutableUiState showSheet$delegate, MutableUiState showTimePicker$delegate, UiComposer $composer, int $dirty) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            Object onClick = $composer2.rememberedValue();
            if (onClick == ComposerConstants.EMPTY) {
                onClick = new TwoStateLambda(showSheet$delegate, showTimePicker$delegate, (byte) 7);
                $composer2.updateRememberedValue(onClick);
            }
            TextButtonUi.show((Function0) onClick, null, false, null, null, null,
                    ComposableSingletons$MessageReminderKt.INSTANCE.getLambda$_545451616$app(), $composer2, 805306374, 510);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Clears the first flag and sets the second in one callback, so the next composition sees one
     * dialog closed and the other opened together.
     */
    private static final UnitValue switchToCustomPickerBody(MutableUiState $showTimePicker$delegate, MutableUiState $showCustomPicker$delegate) {
        setSheetVisible($showTimePicker$delegate, false);
        setTimePickerVisible($showCustomPicker$delegate, true);
        return UnitValue.INSTANCE;
    }

    /**
     * Same pattern as dismissButtonBody: a click lambda over the flag, built once.
     */
    private static final UnitValue cancelButtonBody(MutableUiState $showCustomPicker$delegate, UiComposer $composer, int $dirty) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            Object onClick = $composer2.rememberedValue();
            if (onClick == ComposerConstants.EMPTY) {
                onClick = new StateLambda($showCustomPicker$delegate, (byte) 11);
                $composer2.updateRememberedValue(onClick);
            }
            TextButtonUi.show((Function0) onClick, null, false, null, null, null,
                    ComposableSingletons$MessageReminderKt.INSTANCE.getLambda$_159589214$app(), $composer2, 805306374, 510);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Clears the given flag through setSheetVisible.
     */
    private static final UnitValue closeCustomPickerBody(MutableUiState $showCustomPicker$delegate) {
        setSheetVisible($showCustomPicker$delegate, false);
        return UnitValue.INSTANCE;
    }

    /**
     * Public bridges for lambda classes elsewhere; each forwards its arguments unchanged to the
     * matching private body.
     */
    public static UnitValue invokeReminderSheetBody(DatePickerModelImpl datePickerState, TimeModel timePickerState, Context context, String conversationId, String senderName, String text, Function0 onDismiss, MutableUiState showTimePicker$delegate, UiComposer $composer, int $changed) {
        return reminderSheetBody(datePickerState, timePickerState, context, conversationId, senderName, text, onDismiss, showTimePicker$delegate, $composer, $changed);
    }

    public static UnitValue invokeReminderSheetEntryBody(String conversationId, String senderName, String text, Function0 onDismiss, int $changed, UiComposer composer, int i) {
        return reminderSheetEntryBody(conversationId, senderName, text, onDismiss, $changed, composer, i);
    }

    /**
     * s1, s2 and s3 map to conversationId, senderName and text in that order, so callers must pass
     * them in that order.
     */
    public static UnitValue invokeConfirmCustomTimeBody(DatePickerModel datePickerState, TimeModel timePickerState, Context context, String s1, String s2, String s3, Function0 function0, MutableUiState state) {
        return confirmCustomTimeBody(datePickerState, timePickerState, context, s1, s2, s3, function0, state);
    }

    public static UnitValue invokeCloseCustomPickerBody(MutableUiState state) {
        return closeCustomPickerBody(state);
    }

    public static UnitValue invokeReminderPresetBody(List presets, Context context, String conversationId, String senderName, String text, Function0 function0, MutableUiState state, ColumnContentScope scope, UiComposer $composer, int $changed) {
        return reminderPresetBody(presets, context, conversationId, senderName, text, function0, state, scope, $composer, $changed);
    }

    public static UnitValue invokeSheetSelectorBody(MutableUiState state, MutableUiState state2, UiComposer $composer, int $changed) {
        return sheetSelectorBody(state, state2, $composer, $changed);
    }

    public static UnitValue invokeCloseSheetBody(MutableUiState state) {
        return closeSheetBody(state);
    }

    public static UnitValue invokeTimePickerBody(TimeModel timePickerState, ColumnContentScope scope, UiComposer $composer, int $changed) {
        return timePickerBody(timePickerState, scope, $composer, $changed);
    }

    public static UnitValue invokeRenderDatePicker(DatePickerModelImpl datePickerState, ColumnContentScope it, UiComposer $composer, int $changed) {
        return renderDatePicker(datePickerState, it, $composer, $changed);
    }

    /**
     * As above, s1, s2 and s3 become conversationId, senderName and text.
     */
    public static UnitValue invokeSchedulePresetBody(Context context, ReminderPreset preset, String s1, String s2, String s3, Function0 function0) {
        return schedulePresetBody(context, preset, s1, s2, s3, function0);
    }

    public static UnitValue invokeOpenCustomPickerBody(MutableUiState state) {
        return openCustomPickerBody(state);
    }

    public static UnitValue invokeHideTimePicker(MutableUiState state) {
        return hideTimePicker(state);
    }

    public static UnitValue invokeDismissButtonBody(MutableUiState state, UiComposer composer, int i) {
        return dismissButtonBody(state, composer, i);
    }

    public static UnitValue invokeSwitchToCustomPickerBody(MutableUiState state, MutableUiState state2) {
        return switchToCustomPickerBody(state, state2);
    }

    public static UnitValue invokeCancelButtonBody(MutableUiState state, UiComposer composer, int i) {
        return cancelButtonBody(state, composer, i);
    }

    public static UnitValue invokeHideCustomPickerBody(MutableUiState state) {
        return hideCustomPickerBody(state);
    }

    /**
     * Clears the time-dialog flag through setTimePickerVisible.
     */
    private static final UnitValue hideTimePicker(MutableUiState $this$hideTimePicker) {
        setTimePickerVisible($this$hideTimePicker, false);
        return UnitValue.INSTANCE;
    }

    /**
     * Returns three or four presets in fixed order: 30 minutes later and 1 hour later always,
     * tonight 20:00 only while it is still ahead, and tomorrow 09:00 always. At 21:15, for
     * example, the 20:00 entry is left out and three remain.
     */
    public static final List<ReminderPreset> reminderPresets(ZonedDateTime now) {
        ArrayList reminderPresets = FileUriResolver.arrayListOf(new ReminderPreset[]{new ReminderPreset("30 分钟后", now.plusMinutes(30L)), new ReminderPreset("1 小时后", now.plusHours(1L))});
        // This keeps today's date and now's zone. At exactly 20:00:00.000 isAfter is false, so the
        // entry is dropped then.
        ZonedDateTime at20 = now.withHour(20).withMinute(0).withSecond(0).withNano(0);
        if (at20.isAfter(now)) {
            reminderPresets.add(new ReminderPreset("今晚 20:00", at20));
        }
        // Takes the next calendar day in now's zone and moves it to 09:00:00.000.
        reminderPresets.add(new ReminderPreset("明天 09:00", now.plusDays(1L).withHour(9).withMinute(0).withSecond(0).withNano(0)));
        return reminderPresets;
    }

    /**
     * Sends a broadcast to MessageReminderReceiver carrying the conversation id, title and body as
     * extras, and registers it with AlarmManager for the given instant.
     */
    public static final void scheduleReminder(Context context, ZonedDateTime at, String conversationId, String title, String body) {
        Intent intent = new Intent(context, MessageReminderReceiver.class);
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("reminder_title", title);
        intent.putExtra("reminder_body", body);
        // The request code hashes the instant's text together with the conversation id. Different
        // instants for one conversation get separate PendingIntents, while the same instant and
        // conversation map to the same one.
        PendingIntent pi = PendingIntent.getBroadcast(context, (at.toInstant() + "-" + conversationId).hashCode(), intent, 201326592);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        // Epoch milliseconds of the instant, so the zone of at only affected which instant was
        // chosen.
        long atMillis = at.toInstant().toEpochMilli();
        // Fall back to an inexact alarm when exact alarms are not permitted.
        if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            // The version test short-circuits before canScheduleExactAlarms, which exists only
            // from API 31, so older devices take the exact path directly.
            alarmManager.setExactAndAllowWhileIdle(0, atMillis, pi);
        } else {
            // An inexact alarm may fire somewhat after atMillis.
            alarmManager.setAndAllowWhileIdle(0, atMillis, pi);
        }
    }
}
