package com.quanolor.aioachat.core.data

/**
 * The error cases reported by the core.
 */
sealed interface CoreError {
    /**
     * Each data object prints as its bare name, such as "Gone", and equals any other instance of
     * itself.
     */
    data object Gone : CoreError

    data object Conflict : CoreError

    data object Unauthorized : CoreError

    data object NotFound : CoreError

    data object LastDevice : CoreError

    data object NoIdentity : CoreError

    data object RateLimited : CoreError

    data object TlsFailure : CoreError

    data object Network : CoreError

    data object BadRequest : CoreError

    /** Any other error, identified by its [code]. */
    data class Unknown(val code: String) : CoreError
}
