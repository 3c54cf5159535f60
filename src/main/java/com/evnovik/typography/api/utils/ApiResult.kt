package com.evnovik.typography.api.utils

/** Outcome of a backend call: its data, an error message, or a loading flag. */
sealed class ApiResult<out T> {
    class Success<out T>(val data: T) : ApiResult<T>()

    class Error(val data: String) : ApiResult<Nothing>() {
        val message: String get() = data
    }

    class Loading(val data: Boolean) : ApiResult<Nothing>() {
        val loading: Boolean get() = data
    }
}
