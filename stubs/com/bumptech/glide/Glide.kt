// Stands in for Glide: keeps the requested image and its size, a Bitmap model is handed to the target as is, and image bytes (an embedded image) go through Android's BitmapFactory.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget

class RequestBuilder {
    var model: Any? = null
    var width = 0
    var height = 0
    fun load(model: Any?) = apply { this.model = model; Glide.requested.add(model) }
    fun override(width: Int, height: Int) = apply { this.width = width; this.height = height }
    fun centerCrop() = this
    private fun bitmap() = model as? Bitmap ?: (model as? ByteArray)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    fun into(view: ImageView) = apply { bitmap()?.let(view::setImageBitmap) }
    fun into(target: CustomTarget<Bitmap>) = apply { bitmap()?.let(target::onResourceReady) }
}

class RequestManager { fun asBitmap() = RequestBuilder() }

object Glide {
    /** Every model requested, in order. */
    val requested = ArrayList<Any?>()
    @JvmStatic fun with(context: Context) = RequestManager()
}
