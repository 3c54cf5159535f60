/*
 * Wraps the request's payload in a PagePayload and emits it under pageKey.
 */
package io.actions

suspend fun requestEmitJob(
    pageKey: PageKey,
    request: PageRequest,
    emitter: suspend (PageKey, PagePayload) -> Unit,
) {
    val payload = PagePayload(request.payload)
    emitter(pageKey, payload)
}
