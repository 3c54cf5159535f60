package io.actions

import coil.request.ErrorResult as LoadFailure
import coil.request.ImageRequest as LoadRequest
import io.actions.RealImageLoader as KC0

suspend fun retryFetchSuspend(caller: KC0, sender: LoadRequest): Any {
    // The second argument is always 0. The result is returned unchanged, whether it is a failure
    // or not.
    val retVal = caller.US2fMa(sender, 0)
    if(retVal is LoadFailure){
        caller::class.java
    }
    return retVal
}
