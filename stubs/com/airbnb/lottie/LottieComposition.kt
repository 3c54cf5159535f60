// Stand-in for Lottie's LottieComposition: size and duration read from the JSON.
package com.airbnb.lottie

import org.json.JSONObject

class LottieComposition(json: String) {
    private val o = JSONObject(json)
    val width = o.optInt("w")
    val height = o.optInt("h")
    val durationMillis = ((o.optDouble("op") - o.optDouble("ip")) * 1000 / o.optDouble("fr", 30.0)).toLong()
    override fun toString() = "Lottie(${width}x$height, ${durationMillis}ms)"
}
