/*
 * Holds one of three setups in untyped fields and casts them back on use. With the function-taking
 * constructor, loadInitial guards against re-entry, reports busy through callback, calls the
 * loader with the current key, then sends an error message to onError or advances the key and
 * hands data and key on. The asset constructor picks a profile version by SDK. postResult, and
 * openAsset on its error path, cast callback to ProfileDiagnostics, so they rely on that
 * constructor.
 */
package io.actions

import android.content.Context
import android.content.res.AssetManager
import android.os.Build
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor
import com.evnovik.typography.api.utils.ApiResult

class PagingLoader {

    val executor: Any?
    val callback: Any?
    val name: Serializable
    /**
     * Holds the nextKey function in the paging setup and the asset path in the asset setup.
     */
    val file: Any?

    var state: Any? = null
    /**
     * Re-entry guard: while true, loadInitial returns at once without calling callback or loader.
     */
    var loading: Boolean = false
    /**
     * Load function in the paging setup; in the asset setup, the profile version bytes, or null
     * when the SDK has no match.
     */
    var loader: Any? = null
    var onError: Any? = null
    /** Profile form: the profile read from the asset, then its transcoded bytes. */
    @JvmField var profile: Any? = null
    @JvmField var transcoded: Any? = null

    constructor(
        initialKey: Int?,
        callback: (Boolean) -> Unit,
        loader: suspend (Any?) -> ApiResult<Any?>,
        onError: suspend (String) -> Unit,
        loaded: suspend (Any?, Any?) -> Unit,
        nextKey: suspend (Any?) -> Any?,
    ) {
        this.executor = initialKey
        this.callback = callback
        this.loader = loader
        this.onError = onError
        this.name = loaded as Serializable
        this.file = nextKey
        // state starts at initialKey and is the key passed to the next load; each success replaces
        // it with nextKey(state).
        state = initialKey
    }

    constructor(
        assets: AssetManager,
        executor: Executor,
        diagnostics: ProfileDiagnostics,
        path: String,
        target: File,
    ) {
        loading = false
        this.executor = executor
        callback = diagnostics
        file = path
        name = target
        // Profile format matching the running platform version; none outside 24..33
        val sdk = Build.VERSION.SDK_INT
        var version: ByteArray? = null
        if (sdk <= 33) {
            when (sdk) {
                24, 25 -> version = ProfileVersions.FOR_N
                26 -> version = ProfileVersions.FOR_O
                27 -> version = ProfileVersions.FOR_O_MR1
                28, 29, 30 -> version = ProfileVersions.FOR_P
                31, 32, 33 -> version = ProfileVersions.FOR_S
                else -> {}
            }
        }
        loader = version
    }

    constructor(context: Context, config: LoaderConfig) {
        executor = context.applicationContext
        callback = config
        name = DefaultExtras.EMPTY
        file = EagerStart.DEFAULT
        state = InitialState.NONE
    }

    suspend fun loadInitial() {
        if (loading) return
        loading = true
        (callback as (Boolean) -> Unit)(true)
        // The busy flag is cleared and callback(false) is sent before the result is handled, and
        // also when the load throws or is cancelled, so callback always sees true and then false.
        val result = try {
            (loader as suspend (Any?) -> ApiResult<Any?>)(
                state,
            )
        } finally {
            loading = false
            (callback as (Boolean) -> Unit)(false)
        }
        when (result) {
            is ApiResult.Error -> {
                (onError as suspend (String) -> Unit)(
                    result.message,
                )
            }

            is ApiResult.Success -> {
                // The key advances before loaded runs, so loaded receives the new key; with
                // nextKey as key+1 and state 1, the load used 1 and loaded gets 2.
                state = (file as suspend (Any?) -> Any?)(
                    state,
                )
                (name as suspend (Any?, Any?) -> Unit)(
                    result.data,
                    state,
                )
            }
            else -> {
                // Any other ApiResult subtype only logs and leaves state unchanged.
                Log.i("InitialPagination", ": Ignored")
            }
        }
    }

    /** loadInitial() called with an explicit continuation: the result, or COROUTINE_SUSPENDED. */
    fun load(completion: kotlin.coroutines.Continuation<Any?>): Any? = callSuspend(completion) { loadInitial() }

    /**
     * Runs onResultReceived on the executor rather than on the caller's thread.
     */
    fun postResult(code: Int, data: Serializable?) {
        (executor as Executor).execute { (callback as ProfileDiagnostics).onResultReceived(code, data) }
    }

    @Throws(IOException::class)
    fun openAsset(am: AssetManager, path: String): FileInputStream? {
        // Only FileNotFoundException is caught; other IOExceptions from openFd reach the caller.
        return try {
            am.openFd(path).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            // A not-found error whose message mentions compressed is reported before returning
            // null; other not-found errors return null without a report.
            if (message != null && message.contains("compressed")) {
                (callback as ProfileDiagnostics).reportCompressed()
            }
            null
        }
    }
}
