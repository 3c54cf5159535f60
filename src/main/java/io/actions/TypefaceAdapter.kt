/*
 * Lists fonts in a RecyclerView, each row's name drawn in that font, loaded from the font's local
 * file. Binding attaches a FontClickListener that carries the adapter, the font and the holder;
 * onFontClick is the callback stored on the adapter for that click. context and firebaseAnalytics
 * are only filled in when the first row view is created, so reading them earlier throws.
 */
package io.actions

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.room.Font
import com.google.firebase.analytics.FirebaseAnalytics

/** The editor's font list: each row shows a font in itself; a tapped font goes through the pro check to [onFontClick]. */
class TypefaceAdapter : RecyclerView.Adapter<TypefaceAdapter.FontHolder>() {
    lateinit var context: Context
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var items: ArrayList<Font> = ArrayList()
    var onFontClick: ((Font, RecyclerView.ViewHolder) -> Unit)? = null
    /**
     * An alias: reading or setting listener reads or sets onFontClick.
     */
    var listener: ((Font, RecyclerView.ViewHolder) -> Unit)?
        get() = onFontClick
        set(value) { onFontClick = value }

    class FontHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontHolder {
        context = parent.context
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        return FontHolder(TextView(parent.context))
    }

    override fun onBindViewHolder(holder: FontHolder, position: Int) {
        val font = items[position]
        holder.label.text = font.name
        holder.label.typeface = Typeface.createFromFile(font.localPath)
        holder.label.setOnClickListener(FontClickListener(this, font, holder, 0))
    }
}
