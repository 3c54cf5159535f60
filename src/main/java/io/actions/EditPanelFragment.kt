/*
 * Hosts the template editing panel: it inflates a data-bound layout, picks up views owned by the
 * host activity (animation frame, container, typeface bottom sheet, search field) and sets up a
 * Lottie animation view. onViewCreated builds a styled loading snackbar, reads the effect extra
 * from the activity's intent, loads the template, then wires click, seek bar, aspect ratio and
 * typeface listeners and the view model observers. Aspect ratio changes rewrite the constraint
 * ratio and container size and store the ratio on the application-wide template. Font changes and
 * image replacements flow back into loadTemplate or the current TileEditor. Most lateinit fields
 * are assigned in onCreateView and onViewCreated, so the other methods expect those to have run
 * first.
 */
package io.actions

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.LottieFeatureFlag
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.evnovik.typography.MainActivity
import com.evnovik.typography.R
import com.evnovik.typography.Template.templateUtils.MetaElement
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.room.Font
import com.evnovik.typography.room.RawTemplate

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.io.Writer

class EditPanelFragment : Fragment() {

    /**
     * Read from the intent in onViewCreated; loadTemplate uses null here to pick the JSON branch
     * and non-null to pick the background branch.
     */
    var effectId: String? = null
    var container: ConstraintLayout? = null
    var aspectRatioList: RecyclerView? = null
    var animationViewBg: LottieAnimationView? = null
    var ratioChanged: Boolean = true
    var animationContainer: FrameLayout? = null
    var coordinatorLayout: CoordinatorLayout? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var dynamicLayout: LinearLayout? = null
    /**
     * False until the JSON branch of loadTemplate finishes once; it is passed negated to
     * TileEditor, so only the first renderer of this fragment gets true.
     */
    var templateLoaded: Boolean = false

    /**
     * Latest TileEditor built by loadTemplate; updateAnimationImage does nothing while this is
     * null.
     */
    var templateRenderer: TileEditor? = null

lateinit var binding: EditPanelBinding
        lateinit var vm: TypefaceViewModel
        var typefaceAdapter: TypefaceAdapter? = null
        lateinit var cardTypeface: MaterialCardView
        lateinit var rvTypeface: RecyclerView
        lateinit var bsbTypeface: BottomSheetBehavior<LinearLayout>
        lateinit var fontsET: TextInputEditText
        var initialized = false
        var effectFontId: Int = 0
        var selectedPosition: Int = 0
        var selectedText: String? = null

        var typefaceLayoutManager: StaggeredGridLayoutManager? = null
        var loadingSnackbar: Snackbar? = null

                override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
                    ): View {
                    // attachToParent is false because the fragment manager adds the returned root
                    // itself.
                    binding = DataBindingUtil.inflate(inflater, R.layout.activity_main_edit_panel, container, false)
                                return binding.root
                            }

                                override fun onResume() {

                        val globalClass = requireContext().applicationContext as GlobalClass
                        // The typeface list is redrawn only when the application flag is set and
                        // the typeface sheet is not hidden.
                        if (globalClass.fromProActivity) {
                        if (bsbTypeface.state != BottomSheetBehavior.STATE_HIDDEN) {
                        typefaceAdapter?.notifyDataSetChanged()

                            }
                        }
                super.onResume()
    }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.logEvent("screen_view", null)

            // These ids are looked up on the activity, not on the fragment's view, so the host
            // layout must contain them; getActivity()!! throws if the fragment is detached.
            val activity = getActivity()!!
            animationContainer = activity.findViewById(R.id.frameLayout2)
            container = activity.findViewById(R.id.container)
            coordinatorLayout = activity.findViewById(R.id.main_coordinator_layout)
            // The cast throws unless the context is a MainActivity.
            animationViewBg = (requireContext() as MainActivity).animationView()
            dynamicLayout = view.findViewById(R.id.dynamicLayout)
            cardTypeface = view.findViewById(R.id.card_typeface_card_view)
            aspectRatioList = view.findViewById(R.id.list_aspect_ratio)
            val bottomSheetTypeface: LinearLayout = activity.findViewById(R.id.bottom_sheet_typeface)
            bsbTypeface = BottomSheetBehavior.from(bottomSheetTypeface)
            rvTypeface = activity.findViewById(R.id.bs_typeface_rv)
            fontsET = activity.findViewById(R.id.find_font_et)


                animationViewBg?.setRenderMode(RenderMode.SOFTWARE)
                animationViewBg?.let {
                    // Enable merge paths on the drawable and rebuild it when a composition is already set
                    val featureFlag = LottieFeatureFlag.MergePathsApi19
                    val drawable = it.lottieDrawable
                    // add returns false when the flag is already enabled, so the composition layer
                    // is rebuilt only when the set actually changed and a composition exists.
                    val added = drawable.lottieFeatureFlags.enabledFlags.add(featureFlag)
                    if (drawable.composition != null && added) {
                        drawable.buildCompositionLayer()
                    }
                }
                animationViewBg?.playAnimation()


                // vm is assigned here, before the typefaces and loadState observers further down
                // use it.
                vm = ViewModelHost(this).get(TypefaceViewModel::class.java)


        // Throws if the host layout has no main_coordinator_layout.
        val snackbar = Snackbar.make(coordinatorLayout!!, "Loading", BaseTransientBottomBar.LENGTH_LONG)
        loadingSnackbar = snackbar
                val accentColor = ColorStateList.valueOf(resources.getColor(R.color.colorPrimaryLessLight))
                val successSnackbarView = snackbar.snackbarView
                successSnackbarView.setBackgroundTintList(accentColor)
                val textColor = resources.getColor(R.color.colorOnPrimary)
                (successSnackbarView.getChildAt(0) as SnackbarContentLayout).getMessageView().setTextColor(textColor)
                val accentTextColor = resources.getColor(R.color.colorAccent)
                (successSnackbarView.getChildAt(0) as SnackbarContentLayout).getActionView().setTextColor(accentTextColor)
                snackbar.setDuration(3)

                val intent: Intent = requireActivity().intent
                // Null when the extra is missing. loadTemplate uses null
                // to pick the JSON-string branch.
                effectId = intent.getStringExtra("MAIN_ACTIVITY_EFFECT_ID")

                        animationViewBg?.let {


                // Runs only when the activity supplied an animation view; a null path and a null
                // element mean no font override and no selected element.
                loadTemplate(null, it, null)
            }


                    // The back button and the system back press below share EditPanelClickListener
                    // with argument 0.
                    binding.backButton.setOnClickListener(EditPanelClickListener(this, 0))
                    cardTypeface.setOnClickListener(EditPanelClickListener(this, 1))
                    binding.doneButton.setOnClickListener(EditPanelClickListener(this, 2))


                    // Arguments 0, 1 and 2 tie one listener class to the x, y and scale bars.
                    binding.xSeekBar.setOnSeekBarChangeListener(SeekChangeListener(0))
                    binding.ySeekBar.setOnSeekBarChangeListener(SeekChangeListener(1))
                    binding.scaleSeekBar.setOnSeekBarChangeListener(SeekChangeListener(2))

                        val application = requireActivity().application as GlobalClass
                        // applyAspectRatio writes this value, so it reflects the last ratio that
                        // was applied.
                        val currentAspectRatio = application.template.aspectRatio
                    // Position of the first ratio matching the template's current aspect ratio, if any
                    val index = AccentColorAdapter(null).items.indexOfFirst { kotlin.math.abs(it.ratio() - currentAspectRatio) < 0.01f }.takeIf { it >= 0 }

        Log.i("EditPenal", "\uD83C\uDFAF Initializing aspect ratio picker:")
        Log.i("EditPenal", "   Current template aspect ratio: $currentAspectRatio")
        Log.i("EditPenal", "   Found matching index: $index")
        val aspectRatioAdapter = AccentColorAdapter(index)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                aspectRatioList?.setLayoutManager(layoutManager)
                aspectRatioList?.setAdapter(aspectRatioAdapter)
        aspectRatioAdapter.listener = EditPanelCallback(this, 0)
        // Both observers use viewLifecycleOwner, so they stop receiving updates once the view is
        // destroyed.
        vm.typefaces.observe(viewLifecycleOwner, ObserverAdapter(EditPanelCallback(this, 1), 2))
        vm.loadState.observe(viewLifecycleOwner, StatusObserver(0, this))

                // Only IOException is caught here; any other exception propagates.
                try {
            requireActivity().let { activity ->
                BackPressHelper.addCallback(activity, this, EditPanelClickListener(this, 0))
                fontsET.addTextChangedListener(FontSearchWatcher(1, this))
                // The adapter starts with an empty list.
                typefaceAdapter = TypefaceAdapter().apply { items = ArrayList() }
                // Three columns, scrolling vertically.
                rvTypeface.setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
                        rvTypeface.setAdapter(typefaceAdapter)

                        rvTypeface.addOnScrollListener(ScrollListener(0, this))
                        bsbTypeface.addBottomSheetCallback(SheetCallback(2, this))
                        typefaceAdapter?.listener = TypefaceClickListener(this, 1)
                    }
        } catch (e: IOException) {
        e.printStackTrace()
        Log.i("EditPenal", "getFonts: error")
    }
}

var ratioChangedCount = 0

/**
 * Sets the animation frame's ratio through a cloned ConstraintSet, sizes the container from half
 * the screen height, saves the ratio on the shared template and schedules DeferredTask.
 */
fun applyAspectRatio(ratio: Float) {
        var constraintSet = ConstraintSet()
        constraintSet.clone(container)
// The ratio is stored as a float string, for example 1.5f becomes "1.5".
constraintSet.getConstraint(animationContainer!!.id).layout.dimensionRatio = ratio.toString()
constraintSet.applyTo(container)

val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
// Example: heightPixels 2000 gives scaledHeight 1000.0. A ratio of 0.5 gives scaledWidth 500, so
// the first branch sets the container to 1000 high by 500 wide. A ratio of 1.5 gives 1500, which
// takes the else branch.
val scaledHeight = dm.heightPixels * 0.5
val scaledWidth = (ratio * scaledHeight).toInt()

if (scaledHeight > scaledWidth) {
        var lp = (container?.layoutParams) as ConstraintLayout.LayoutParams?

lp?.let {
        it.height = scaledHeight.toInt()
        it.width = scaledWidth
    }

        container?.layoutParams = (lp)
    } else {
        var lp = (container?.layoutParams) as ConstraintLayout.LayoutParams?
lp?.let {
        // In a ConstraintLayout, a height of 0 means match constraints, so the height follows the
        // constraints and the dimension ratio.
        it.height = 0
        // scaledWidth / ratio gives back roughly scaledHeight: 1500 / 1.5 = 1000, so the width is
        // about half the screen height.
        it.width = (scaledWidth.toFloat() / ratio).toInt()
    }
        container?.layoutParams = lp
    }

        val globalClass = requireActivity().application as GlobalClass
        val template = globalClass.template
        template.aspectRatio = ratio
// Assigning the template back stores the updated ratio on the application object for later
// readers.
globalClass.template = template


// The no-argument Handler posts to the calling thread's looper, and the task runs after 500 ms.
Handler().postDelayed(DeferredTask(ratio, 0, this), 500)
}

fun loadTemplate(overrideTypefacePath: String?, animationView: LottieAnimationView, selectedElement: MetaElement?) {
        val context = requireActivity().applicationContext as GlobalClass
        // Null means no template id was found under "MAIN_ACTIVITY_EFFECT_ID". The same key
        // is then read again as a JSON string describing a RawTemplate, so this key carries either
        // an int id or a JSON payload.
        if (effectId != null) {
        // The background branch hands the work to BranchedTaskRunnable on AsyncTask's shared
        // executor.
        AsyncTask.execute(BranchedTaskRunnable(this,context,animationView,overrideTypefacePath,2))
        } else {
            val effectExtra = requireActivity().intent.getStringExtra("MAIN_ACTIVITY_EFFECT_ID")
if (effectExtra != null) {

        val rawTemplate = Gson().fromJson(effectExtra, RawTemplate::class.java)
// getIdentifier returns 0 when no raw resource is named tileId, and openRawResource then throws
// Resources.NotFoundException.
val rawResId = resources.getIdentifier(rawTemplate.tileId, "raw", requireContext().packageName)
                    val inputStream = resources.openRawResource(rawResId)

                    // Read the raw template resource as UTF-8 text
                    val writer: Writer = StringWriter()
                    // Reads up to 1024 chars at a time until read returns -1; use closes the input
                    // stream even if reading fails.
                    val buffer = CharArray(1024)
        inputStream.use { iStream ->
                val bufferedReader = BufferedReader(InputStreamReader(iStream, "UTF-8"))
        var n: Int
while (true) {
        n = bufferedReader.read(buffer)
if (n == -1) break
writer.write(buffer, 0, n)
            }
                    }
                        rawTemplate.jsonObject = writer.toString()

val renderer = TileEditor(
                requireContext(),
                        animationView,
                        dynamicLayout!!,
                        rawTemplate,
                        !templateLoaded
                    )
templateRenderer = renderer
renderer.also {

                        // A typeface is set only when a path was passed, so the call from
                        // onViewCreated leaves it unset here.
                        overrideTypefacePath?.let { path ->
        it.typface = path
                    }
                        it.selectedElement = selectedElement

                        it.loadTemplate()

// Set only after loadTemplate returns, so if it throws, templateLoaded stays false and the next
// renderer again gets true.
templateLoaded = true
                    }

                } else {
        // This branch is only reached with effectId == null, so the message always ends in "null".
        Toast.makeText(requireContext(), getString(R.string.sww) + effectId, Toast.LENGTH_LONG).show()
                    }
        }
}


fun changeFont(font: Font) {

          // Returns early when detached, because requireContext and binding access below would
          // fail.
          if (!isAdded || activity == null)
         return
        // The preview typeface is read directly from the font file at localPath.
        binding.fontPreview.typeface = Typeface.createFromFile(font.localPath)
        binding.fontName.text = font.name
        (requireContext().applicationContext as GlobalClass).template.fontId = font
        (requireContext() as MainActivity).let {
            // Reloads with the font's path as the override, using the view returned by
            // lottieView(false), then restarts the activity's animation.
            loadTemplate(
                font.localPath,
                it.lottieView(false),
                null
            )
            it.animationView()?.playAnimation()
        }


        firebaseAnalytics.logEvent("onChangeFontsClicked", AnalyticsBundles.create("onClicked", true))
   }

    /**
     * Every image asset whose id equals index gets the new file, and its meta asset's path is
     * updated and saved through FlowCollectUtils with the renderer's context.
     */
    fun updateAnimationImage(index: Int, path: String) {
        templateRenderer?.let {
            it.analytics.logEvent("onAnimationImageChanged", Bundle())
            it.imagePaths.forEach { lottieImageAsset ->
                if (lottieImageAsset.id == index) {
                    lottieImageAsset.loadFile(path)

                    val metaImageAsset = lottieImageAsset.metaImageAsset
                    metaImageAsset.localPath = path
                    FlowCollectUtils.updateAsset(it.context, metaImageAsset)


                }

            }
        }

    }

}
