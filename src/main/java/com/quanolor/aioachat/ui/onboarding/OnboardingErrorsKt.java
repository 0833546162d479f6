/*
 * Turns a registration failure into a localized message while composing.
 * onboardingRegisterErrorMessage gives non-CoreException throwables a generic retry text and maps
 * the CoreError from getAsCoreError to a string resource. It passes bad requests to
 * badRequestMessage, which searches the exception message for known codes. Every branch is wrapped
 * in a startGroup/endGroup pair with its own key, so the groups must stay balanced on each return
 * path.
 */
package com.quanolor.aioachat.ui.onboarding;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.core.CoreException;
import com.quanolor.aioachat.core.data.CoreError;
import com.quanolor.aioachat.core.data.CoreErrorsKt;

import unnamed.HashCombiner;
import unnamed.ResourceStrings;
import unnamed.StringUtils;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.f61;

public final class OnboardingErrorsKt {
    /**
     * Checks the codes in order and returns on the first hit, so a message containing both
     * invite_invalid and invite_expired gets the invalid-invite text. When none is found it
     * returns the general failed-registration text that asks the user to check the invite and
     * username.
     */
    private static final String badRequestMessage(String message, UiComposer composer, int $changed) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (StringUtils.contains(message, "invite_invalid", false)) {
            composerImpl.startGroup(759666820);
            String invalidMessage = ResourceStrings.get(composerImpl, R.string.s_invite_code_invalid_try_another);
            composerImpl.endGroup(false);
            return invalidMessage;
        }
        if (StringUtils.contains(message, "invite_expired", false)) {
            composerImpl.startGroup(759670148);
            String expiredMessage = ResourceStrings.get(composerImpl, R.string.s_invite_code_expired_try_another);
            composerImpl.endGroup(false);
            return expiredMessage;
        }
        if (StringUtils.contains(message, "bad_username", false)) {
            composerImpl.startGroup(759673686);
            String usernameMessage = ResourceStrings.get(composerImpl, R.string.s_2_32_characters_letters_numbers_and_unde_83a06333);
            composerImpl.endGroup(false);
            return usernameMessage;
        }
        composerImpl.startGroup(759676530);
        String fallbackMessage = ResourceStrings.get(composerImpl, R.string.s_registration_failed_check_invite_and_username);
        composerImpl.endGroup(false);
        return fallbackMessage;
    }

    public static final String onboardingRegisterErrorMessage(Throwable throwable, UiComposer composer, int $changed) {
        // Called only for its side effect: a null throwable throws NullPointerException here,
        // before any group is opened.
        throwable.getClass();
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        // This outer group is closed at both exits: by the second endGroup in the non-core branch
        // and by the final endGroup.
        composerImpl.startGroup(-646813775);
        CoreException coreException = throwable instanceof CoreException ? ((CoreException) throwable) : null;
        if (coreException == null) {
            // Any throwable that is not a CoreException, such as an IOException, gets the generic
            // try-again text.
            composerImpl.startGroup(-2005762158);
            String fallbackMessage = ResourceStrings.get(composerImpl, R.string.s_registration_failed_try_again);
            composerImpl.endGroup(false);
            composerImpl.endGroup(false);
            return fallbackMessage;
        }
        composerImpl.startGroup(1182222899);
        composerImpl.endGroup(false);
        CoreError $this$when = CoreErrorsKt.getAsCoreError(coreException);
        // Each named branch assigns result; it can stay null only in the fallback branch when the
        // message is blank, and there it is then replaced.
        String result = null;
        // The first CoreError singleton for which f61.b returns true picks the message; Conflict
        // is tested first and yields the username-taken text.
        if (f61.b($this$when, CoreError.Conflict.INSTANCE)) {
            composerImpl.startGroup(1182228326);
            result = ResourceStrings.get(composerImpl, R.string.s_username_taken_try_another);
            composerImpl.endGroup(false);
        } else {
            if (f61.b($this$when, CoreError.BadRequest.INSTANCE)) {
                composerImpl.startGroup(1182231061);
                // The bad-request body is given the raw exception message and a changed value of
                // 0.
                result = OnboardingErrorsKt.badRequestMessage(coreException.getMessage(), composerImpl, 0);
                composerImpl.endGroup(false);
            } else {
                if (f61.b($this$when, CoreError.Network.INSTANCE)) {
                    composerImpl.startGroup(1182233213);
                    result = ResourceStrings.get(composerImpl, R.string.s_network_unavailable_check_your_network_s_cf9db37a);
                    composerImpl.endGroup(false);
                } else {
                    if (f61.b($this$when, CoreError.TlsFailure.INSTANCE)) {
                        composerImpl.startGroup(1182236690);
                        result = ResourceStrings.get(composerImpl, R.string.s_tls_certificate_check_failed_try_later);
                        composerImpl.endGroup(false);
                    } else {
                        if (f61.b($this$when, CoreError.RateLimited.INSTANCE)) {
                            composerImpl.startGroup(1182239842);
                            result = ResourceStrings.get(composerImpl, R.string.s_rate_limited_try_later);
                            composerImpl.endGroup(false);
                        } else {
                            // The six listed errors, including any CoreError.Unknown instance,
                            // share the fallback below; a CoreError outside all the tested cases
                            // reaches the throw.
                            if (!(f61.b($this$when, CoreError.Unauthorized.INSTANCE)) && !(f61.b($this$when, CoreError.NotFound.INSTANCE)) && !(f61.b($this$when, CoreError.NoIdentity.INSTANCE)) && !(f61.b($this$when, CoreError.Gone.INSTANCE)) && !(f61.b($this$when, CoreError.LastDevice.INSTANCE)) && !($this$when instanceof CoreError.Unknown)) {
                                throw HashCombiner.unmatchedBranch(composerImpl, 1182227406, false);
                            }
                            // Remaining errors show the server message, cut to 200 characters, when there is one.
                            composerImpl.startGroup(-2004822114);
                            String cleaned = coreException.getMessage();
                            if (StringUtils.isBlank(cleaned)) {
                                // A blank message is treated like a missing one, so
                                // whitespace-only text falls through to the generic try-again
                                // string.
                                cleaned = null;
                            }
                            if (cleaned == null) {
                                composerImpl.startGroup(-2004767648);
                            } else {
                                composerImpl.startGroup(-2004767647);
                                Object[] formatArgs = new Object[1];
                                formatArgs[0] = StringUtils.take(200, cleaned);
                                result = ResourceStrings.format(R.string.s_registration_failed_with_detail, formatArgs, composerImpl);
                            }
                            composerImpl.endGroup(false);
                            // Reached with null when cleaned was null; for example, a message of
                            // three spaces ends here with the generic try-again text.
                            if (result == null) {
                                composerImpl.startGroup(1182259113);
                                result = ResourceStrings.get(composerImpl, R.string.s_registration_failed_try_again);
                                composerImpl.endGroup(false);
                            } else {
                                composerImpl.startGroup(1182254308);
                                composerImpl.endGroup(false);
                            }
                            composerImpl.endGroup(false);
                        }
                    }
                }
            }
        }
        // Closes the outer group for every CoreException path, including the named ones that never
        // opened the fallback group.
        composerImpl.endGroup(false);
        return result;
    }
}
