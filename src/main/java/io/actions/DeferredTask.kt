/*
 * Runnable that carries one float and applies it to a target chosen by type: a pending scale on
 * the host activity, a key-frame pre-render loop, a value-change listener, a slider indicator, a
 * preview scale, or the current-time listeners of a player. The constructor that takes a provider
 * fixes type 1. fragment is cast inside each branch, so its class must match type or the cast
 * throws ClassCastException.
 */
package io.actions

import android.util.Log
import com.evnovik.typography.MainActivity

class DeferredTask(
    val value: Float,
    val type: Int,
    val fragment: Any?,
) :
    Runnable {

    constructor(value: Float, provider: LottieBitmapProvider) : this(value, 1, provider)

    override fun run() {
        when (type) {
            0 -> {
                val host = fragment as EditPanelFragment
                val activity: MainActivity = host.activity as MainActivity
                activity.pendingScale = value
                activity.applyPendingScale()
            }

            1 -> {
                val provider = fragment as LottieBitmapProvider
                try {
                    val steps = 20
                    for (i in 0 until steps) {
                        val t = i * value
                        // Progress runs from 0 to 0.1 while the key frames are rendered.
                        val progress = (i.toFloat() / steps) * 0.1f

                        provider.onProgress?.invoke(progress)
                        provider.renderFrame(t)

                        // The 50 ms pause per frame makes the loop last at least a second. An
                        // interrupt during sleep throws InterruptedException, which the catch
                        // logs, and that ends pre-rendering early.
                        Thread.sleep(50)
                    }
                    Log.i("LottieBitmapProvider", "✅ Pre-rendering complete: ${steps} key frames cached")
                    provider.onProgress?.invoke(0.1f)
                } catch (e: java.lang.Exception) {
                    Log.w("LottieBitmapProvider", "Pre-rendering interrupted: $e")
                }
            }

            2 ->
            {
                val control = fragment as ValueControl
                val listener = control.onValueChanged
                // Nothing happens when no listener is set.
                if (listener != null) {
                    (listener as (Float) -> Unit).invoke(value)
                }
            }

            3 -> {
                ((fragment as CallbackHolder).target as ValueSlider).indicator.update(value)
            }
            4 -> 
            {
                (fragment as MainActivity).previewController().setScale(value)
            }
            else ->
            {
                val bridge = fragment as PlayerBridge
                val owner = bridge.playerOwner
                // Every listener gets the same owner instance and value.
                for (listener in owner.getListeners()) {
                    listener.onCurrentTime(owner.getInstance(), value)
                }
            }
        }
    }

}
