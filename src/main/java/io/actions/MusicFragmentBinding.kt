package io.actions

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding

/** The music tab's binding: the chosen file's name. */
class MusicFragmentBinding(root: View, @JvmField val fileNameView: TextView) : ViewDataBinding(root)
