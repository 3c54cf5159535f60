package com.evnovik.typography

import android.os.Bundle
import kotlinx.coroutines.launch
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.ExoPlayer
import com.airbnb.lottie.LottieAnimationView
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.room.AppDatabase
import com.evnovik.typography.room.RawTemplate
import com.evnovik.typography.viewModels.MainActivityVM
import io.actions.AssetDownloadDialogFragment
import io.actions.BackPressHelper
import io.actions.VideoPickerFragment
import io.actions.EditPanelFragment
import io.actions.PreviewController
import io.actions.RawPanel
import io.actions.TaggedDelegate
import io.actions.WarmupLambda
import kotlinx.coroutines.CoroutineScope
import android.app.AlertDialog
import com.evnovik.typography.models.ExportResolutions
import io.actions.StateHolder
import io.actions.ViewModelHost

/** The editor: the template's preview, and its panels below it (first the edit panel). */
class MainActivity : ComponentActivity() {
    var globalClass: GlobalClass? = null
    val logTag = "MainActivity"

    /** The preview of the video background and its player, hidden and paused while exporting. */
    var previewContainer: View? = null
    var previewPlayer: ExoPlayer? = null
    var videoBackgroundPath: String? = null

    /** The music player. */
    var playerController: ExoPlayer? = null
    var lottieView: LottieAnimationView? = null

    /** The image asset being picked (its request code) and its size. */
    var selectedAssetId: Int? = null
    var assetWidth = 0
    var assetHeight = 0
    /** The photo picker: the picked image is copied to a file for the selected asset. */
    val pickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> uri?.let(::copyPickedImage) }
    fun copyPickedImage(uri: android.net.Uri) = onImagePicked(java.io.File(filesDir, "image_asset_$selectedAssetId").apply { writeBytes(contentResolver.openInputStream(uri)!!.readBytes()) }.path)
    /** The image permissions; once granted, the tile's next pick opens the photo picker. */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}
    val viewModel by lazy { ViewModelHost(this).get(MainActivityVM::class.java) }

    /** The export dialog is showing; the export's height, progress (0..1) and finished video. */
    var exportDialogShown = false
    var exportHeight = 0
    val exportProgress = MutableLiveData<Float>()
    val exportedVideo = MutableLiveData<String>()

    /** The frame's aspect ratio the preview is refitted to once the ratio list settles. */
    var pendingScale = 1f
    /** The first page of raw templates the raw panel loads. */
    var startPage = 0
    /** The raw templates panel's state: 0 loading, 1 shown, 2 failed (with its message). */
    @JvmField var templateState: StateHolder? = null
    private var preview: PreviewController? = null
    var rawPanelViewModel: io.actions.RawPanelViewModel? = null
    /** The raw panel: its first load runs in its scope (WarmupLambda), a refresh through ActionClickListener kind 9. */
    var rawPanel: RawPanel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        globalClass = application as GlobalClass
        setContentView(R.layout.activity_main)
        lottieView = findViewById(R.id.animation_view_bg)
        previewContainer = findViewById(R.id.frameLayout2)
        previewPlayer = io.actions.PlayerBuilder(this).build()
        templateState = StateHolder().also { it.observeForever { (state, message) -> showRawPanelState(state, message) } }
        findViewById<View>(R.id.music_tab).setOnClickListener { openMusicPanel() }
        findViewById<View>(R.id.text_color).setOnClickListener(unnamed.ActionClickListener(4, textController))
        findViewById<View>(R.id.raw_panel).setOnClickListener { if (rawPanel == null) openRawPanel() else refreshRawPanel() }
        findViewById<View>(R.id.video_background).setOnClickListener { openVideoPicker() }
        findViewById<View>(R.id.export).setOnClickListener { openExportDialog() }
        if (savedInstanceState == null && intent.hasExtra("MAIN_ACTIVITY_EFFECT_ID")) openTemplate()
    }

    /** Stores the chosen template for the edit panel, which loads it by its id; its assets download first in the asset download dialog. */
    fun openTemplate() {
        val template = globalClass?.currentTemplate ?: com.evnovik.typography.Template.Template().also { globalClass!!.template = it; return showEditPanel() }
        globalClass!!.template = template
        val db = AppDatabase.create(this)
        db.rawTemplateDao().insertAll(listOf(RawTemplate(template.tileId, "TEMPLATE", template.aspectRatio, null, template.pro, template.json)))
        db.close()
        if (template.assets.isEmpty()) return showEditPanel()
        // All downloaded: the edit panel shows; closed unfinished: the editor closes.
        AssetDownloadDialogFragment(ArrayList(template.assets), { done: Boolean -> if (done) showEditPanel() else finish() }, 0).show(fragmentManager, "asset_download")
    }

    fun showEditPanel() {
        fragmentManager.beginTransaction().replace(R.id.panel_container, EditPanelFragment(), "edit_panel").commitNow()
    }

    /** The export dialog: a chosen resolution renders the video (TaggedDelegate); dismissing it resets its flag. */
    fun openExportDialog() {
        if (exportDialogShown) return
        exportDialogShown = true
        val resolutions = ExportResolutions.values()
        AlertDialog.Builder(this).setTitle(R.string.export)
            .setItems(resolutions.map { "${it.getHeignt()}p" }.toTypedArray()) { _, which -> TaggedDelegate(1, this).renderVideo(resolutions[which]) }
            .setOnDismissListener(TaggedDelegate(1, this)).show()
    }

    /** Opens the video background picker. */
    fun openVideoPicker() {
        fragmentManager.beginTransaction().replace(R.id.panel_container, VideoPickerFragment(), "video_picker").commitNow()
    }

    /** Done on the edit panel: the panel closes and the editor's effects show. */
    fun onEditDone() {
        fragmentManager.findFragmentByTag("edit_panel")?.let { fragmentManager.beginTransaction().remove(it).commitNow() }
        findViewById<View>(R.id.add_effects).visibility = View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!BackPressHelper.dispatch(this)) super.onBackPressed()
    }

    fun animationView(): LottieAnimationView? = lottieView

    /** The preview view; [reset] starts its animation from the beginning. */
    fun lottieView(reset: Boolean): LottieAnimationView {
        if (reset) lottieView!!.progress = 0f
        return lottieView!!
    }

    fun previewController(): PreviewController = preview ?: PreviewController(findViewById(R.id.animation_container)).also { preview = it }

    /** Refits the preview to the frame's new aspect ratio. */
    fun applyPendingScale() {
        previewController().ratio = pendingScale
    }

    /** Opens the raw templates panel: its state goes through TaskDispatcher kind 11; [refreshRawPanel] loads again. */
    fun openRawPanel() {
        val vm = ViewModelHost(this).get(io.actions.RawPanelViewModel::class.java)
        rawPanelViewModel = vm
        vm.state.observeForever { state ->
            val status = when (state) { io.actions.CategoryActivityState.LOADING -> 4; io.actions.CategoryActivityState.ERROR -> 3; else -> 1 }
            val error = if (status == 3) io.actions.PanelState(vm.errorMessage() ?: getString(R.string.sww)) else null
            io.actions.TaskDispatcher(11, this, io.actions.PanelData(status, vm.pendingItems.value, error)).run()
        }
        rawPanel = RawPanel(vm).also { @Suppress("UNCHECKED_CAST") it.scope.launch(block = WarmupLambda(vm, null) as suspend CoroutineScope.() -> Unit) }
    }

    fun refreshRawPanel() {
        rawPanel = RawPanel(rawPanelViewModel).also { unnamed.ActionClickListener(9, it).onClick(findViewById(R.id.raw_panel)) }
    }

    /** The raw panel's [templateState]: a spinner while loading (0), the message when it failed (2). */
    fun showRawPanelState(state: Int, message: String?) {
        findViewById<View>(R.id.raw_panel_progress).visibility = if (state == 0) View.VISIBLE else View.GONE
        findViewById<android.widget.TextView>(R.id.raw_panel_error).apply { text = message; visibility = if (state == 2) View.VISIBLE else View.GONE }
    }

    /** The raw templates the raw panel's view model loaded, kept for the list. */
    val rawTemplates = ArrayList<Any?>()

    fun loadTemplates() {
        rawTemplates.clear()
        rawPanelViewModel?.pendingItems?.value?.let { rawTemplates.addAll(it) }
    }

    /** Shows the raw templates in the raw panel's list. */
    fun showTemplates() {
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.raw_templates_rv).setAdapter(io.actions.TextRowAdapter(rawTemplates.map { (it as? RawTemplate)?.tileId ?: it }))
    }

    /** The music tab in the panel area. */
    fun openMusicPanel() {
        fragmentManager.beginTransaction().replace(R.id.panel_container, io.actions.MusicFragment(), "music_panel").commitNow()
    }

    /** The music tab's toggle: the chosen music plays (the tab's controller checks one is chosen); removing it stops the player. */
    fun openPlayer() { (fragmentManager.findFragmentByTag("music_panel") as? io.actions.MusicFragment)?.controller?.setPlaying(true) }
    fun closePlayer() { playerController?.pause() }

    /** The text panel's colour button and picker. */
    val textController by lazy { io.actions.TextController(this) }

    /** The picked image (a file) for the asset whose request code is selectedAssetId ("5432" and the asset id): the tile shows it and it is saved. */
    fun onImagePicked(path: String) {
        val assetId = selectedAssetId?.toString()?.removePrefix("5432")?.toInt() ?: return
        val editor = (fragmentManager.findFragmentByTag("edit_panel") as? EditPanelFragment)?.templateRenderer ?: return
        val asset = editor.imageAssets.firstOrNull { it.metaImageAsset.assetId == assetId }?.metaImageAsset ?: return
        io.actions.ActionDispatcher(15, editor, asset).invoke(path)
    }

    /** Uploads an image for the asset of [requestCode]: an image chooser for a result under that request code. */
    fun uploadImage(requestCode: Int?) {
        startActivityForResult(android.content.Intent.createChooser(android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("image/*"), null), requestCode ?: return)
    }

    /** A result under a "5432" request code (Upload's chooser, or the image picker library below Android 13) takes the photo picker's path for that asset. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        if (!requestCode.toString().startsWith("5432")) return super.onActivityResult(requestCode, resultCode, data)
        selectedAssetId = requestCode
        if (resultCode == RESULT_OK) data?.data?.let(::copyPickedImage)
    }

    fun currentPlayerView(): LottieAnimationView = lottieView!!

    fun playerViewModel(): MainActivityVM = viewModel

    companion object {
        fun applyExportHeight(activity: MainActivity, height: Int) {
            activity.exportHeight = height
        }
    }
}
