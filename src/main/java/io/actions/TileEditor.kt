package io.actions

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.evnovik.typography.MainActivity
import com.evnovik.typography.R
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.models.MetaImageAsset
import com.evnovik.typography.room.RawTemplate
import com.evnovik.typography.Template.templateUtils.MetaElement
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

/** The editor's tiles of one template: its animation in the preview, a row per text layer, and the image pickers of its replaceable images (an embedded image, "e": 1, is shown on its tile). */
class TileEditor(@JvmField val context: Context) {
    @JvmField val imageAssets = ArrayList<ImageAssetPicker>()
    val imagePaths: ArrayList<ImageAssetPicker> get() = imageAssets
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    var view: LottieAnimationView? = null
    var tilesLayout: LinearLayout? = null
    var template: RawTemplate? = null
    /** The first load of the editor (it starts the animation). */
    var first = true
    /** The file of the typeface the texts use, if one was chosen. */
    var typeface: String? = null
    var typface: String?
        get() = typeface
        set(value) { typeface = value }
    var selectedElement: MetaElement? = null

    constructor(context: Context, view: LottieAnimationView, tilesLayout: LinearLayout, template: RawTemplate, first: Boolean) : this(context) {
        this.view = view
        this.tilesLayout = tilesLayout
        this.template = template
        this.first = first
    }

    /** Shows the template: its animation in the preview, a row per text layer (the text colour's text) and a tile per image asset; its markers go to the app. */
    fun loadTemplate() {
        val json = template?.jsonObject ?: return
        view?.setAnimationFromJson(json, template?.tileId)
        val layout = tilesLayout ?: return
        layout.removeAllViews()
        val root = JSONObject(json)
        val layers = root.optJSONArray("layers")
        for (i in 0 until (layers?.length() ?: 0)) {
            val layer = layers!!.getJSONObject(i)
            if (layer.optInt("ty") == 5) layout.addView(TextView(context).apply {
                text = layer.optString("nm")
                this@TileEditor.typeface?.let { setTypeface(android.graphics.Typeface.createFromFile(it)) }
                (context as MainActivity).textController.let { it.textRows = layout; it.color?.let(::setTextColor) }
            })
        }
        val markers = root.optJSONArray("markers")
        val marks = (0 until (markers?.length() ?: 0)).map { markers!!.getJSONObject(it) }
        (context.applicationContext as GlobalClass).markers = TemplateMarkers(marks.map { TemplateMarker(it.optString("cm"), it.optInt("tm")) })
        (context as MainActivity).findViewById<LinearLayout>(R.id.imageAssetsDynamicLayout).removeAllViews()
        val assets = root.optJSONArray("assets")
        for (i in 0 until (assets?.length() ?: 0)) {
            val asset = assets!!.getJSONObject(i)
            if (asset.has("p")) imageAssets.add(ImageAssetPicker(context, MetaImageAsset(i, asset.optString("p").takeIf { asset.optInt("e") == 1 }, asset.optInt("w"), asset.optInt("h")), i, asset.optString("id")))
        }
        if (first) view?.playAnimation()
    }
}

/** Kind 1: the template loaded off the main thread is shown; kind 6: the home screen loads again for the signed-in user. */
class TemplateShowTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        if (kind == 6) return (target as com.evnovik.typography.HomeActivity).homeTabVm.loadData()
        val fragment = target as EditPanelFragment
        fragment.templateRenderer?.loadTemplate()
        fragment.templateLoaded = true
    }
}

/** Renders the preview's frames ahead of an export, reporting its progress. */
class LottieBitmapProvider(val view: LottieAnimationView) {
    var onProgress: ((Float) -> Unit)? = null
    val renderedFrames = ArrayList<Float>()

    fun renderFrame(time: Float) {
        view.progress = time
        renderedFrames.add(time)
    }
}
