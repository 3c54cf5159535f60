package io.actions

/** A row of the music library list. */
class MusicViewHolder(@JvmField val binding: ItemMusicBinding) {
    var adapterPosition = -1
}
