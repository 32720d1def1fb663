package th.co.jalnevia.bullvpn.utils

/**
 * Represents the outcome of an asynchronous operation: either a successful value or a ResponseError.
 *
 * @param T the type of the success result
 */
class AsyncTaskResult<T> {
    /**
     * Exactly one constructor sets either result or error. The setters are private, so neither
     * field changes afterwards.
     */
    var result: T? = null
    private set

    var error: ResponseError? = null
    private set

    /**
     * True if the operation ended with an error.
     */
    val isError: Boolean
        get() = error != null

    /**
     * Creates a successful result.
     *
     * @param result the success value
     */
    constructor(result: T) {
        this.result = result
    }

    /**
     * Creates a failed result.
     *
     * @param error the error wrapper
     */
    constructor(error: ResponseError) {
        this.error = error
    }
}
