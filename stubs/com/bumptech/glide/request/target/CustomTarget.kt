// Stands in for Glide's CustomTarget: receives the loaded resource.
package com.bumptech.glide.request.target

abstract class CustomTarget<T> { abstract fun onResourceReady(resource: T) }
