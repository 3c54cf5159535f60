package io.actions

import androidx.databinding.ViewDataBinding

/** A row of the music library list. */
class MusicViewHolder(@JvmField val binding: ViewDataBinding)
