package io.actions

import coil.request.ImageRequest

suspend fun retryFetchSuspend(imageLoader: RealImageLoader, request: ImageRequest): Any {
    // The request type is always 0. The result is returned unchanged, whether it is a failure
    // or not.
    return RealImageLoader.executeRequest(imageLoader, request, 0)
}
