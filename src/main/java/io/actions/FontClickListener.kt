/*
 * Handles a click on a font row. For kind 0, a user without pro who taps a pro font is sent to the
 * pro purchase screen: the tap is logged to both analytics loggers and fromProActivity is set
 * first. Every other click passes the font and its holder to the owner's optional onFontClick
 * callback.
 */
package io.actions

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.InternalAppEventsLogger
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.room.Font
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity

class FontClickListener(
    val owner: TypefaceAdapter,
    val font: Font,
    val holder: RecyclerView.ViewHolder,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val pro: Boolean = (owner.context.applicationContext as GlobalClass).pro
                // Only this case is diverted, a non-pro user on a pro font; the return keeps
                // onFontClick from firing for it.
                if (!pro && font.isPro) {
                    owner.firebaseAnalytics.logEvent("onProFontSelected", bundleOfFlag("fromProFont", false))
                    InternalAppEventsLogger(owner.context, null).logEvent("onProFontSelected", Bundle().apply { putString("fromProFont", "true") })
                    (owner.context.applicationContext as GlobalClass).fromProActivity = true
                    owner.context.startActivity(Intent(owner.context, ProPurchaseActivity::class.java))
                    return
                }
                owner.onFontClick?.invoke(font, holder)
            }
            else -> owner.onFontClick?.invoke(font, holder)
        }
    }
}
