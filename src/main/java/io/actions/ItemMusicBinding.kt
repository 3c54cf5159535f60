package io.actions

import android.view.View
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding

/** Binding of a music library row: its download icon and progress. */
class ItemMusicBinding(root: View, @JvmField val downloadIcon: View, @JvmField val downloadProgress: ProgressBar) : ViewDataBinding(root)
