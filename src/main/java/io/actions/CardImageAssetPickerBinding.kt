/*
 * Finds the card's image view and its pick and upload buttons once, when the binding is built, and
 * keeps them for the caller; inflate builds the layout first.
 */
package io.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.evnovik.typography.R

/** View binding of card_image_asset_picker.xml. */
class CardImageAssetPickerBinding(val root: View) {
    val imageView: ImageView = root.findViewById(R.id.imageView)
    val pickButton: Button = root.findViewById(R.id.pickButton)
    val uploadButton: Button = root.findViewById(R.id.uploadButton)

    companion object {
        // attach is passed straight to LayoutInflater.inflate.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            CardImageAssetPickerBinding(inflater.inflate(R.layout.card_image_asset_picker, parent, attach))
    }
}
