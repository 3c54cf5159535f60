package io.actions

import android.content.Context

/** The editor's tiles of one template; the image pickers of its replaceable images. */
class TileEditor(@JvmField val context: Context) {
    @JvmField val imageAssets = ArrayList<ImageAssetPicker>()
}
