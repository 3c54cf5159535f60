package io.actions

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.evnovik.typography.R

/** Binding of a music library row (item_music): its title, attribution button, download icon and progress. */
class ItemMusicBinding(root: View) : ViewDataBinding(root) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    @JvmField val title: TextView = root.findViewById(R.id.music_title)
    @JvmField val attribution: View = root.findViewById(R.id.music_attribution)
    @JvmField val downloadIcon: View = root.findViewById(R.id.download_icon)
    @JvmField val downloadProgress: ProgressBar = root.findViewById(R.id.download_progress)
}
