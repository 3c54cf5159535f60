package io.actions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnovik.typography.Template.Template
import com.evnovik.typography.fragment.TemplatePayload

/** What the older category screen does when a template tile is chosen or its favourite changes. */
interface TemplateClickListener {
    fun onTemplateSelected(template: Template, holder: TemplateViewHolder)
    fun onFavoriteChanged(payload: TemplatePayload)
}

/** A template tile of the category screen: its name. */
class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** The category's template tiles; a tap hands the tile's template to [listener]. */
class CategoryTemplateAdapter(
    private val templates: List<TemplatePayload>,
    private val listener: TemplateClickListener,
) : RecyclerView.Adapter<TemplateViewHolder>() {
    override fun getItemCount() = templates.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = TemplateViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val payload = templates[position]
        (holder.itemView as TextView).text = payload.name
        holder.itemView.setOnClickListener {
            val template = TemplateMapper.toTemplate(payload) ?: return@setOnClickListener
            template.videoPreview = payload.videoPreviewUrl
            listener.onTemplateSelected(template, holder)
        }
    }
}
