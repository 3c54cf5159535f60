/*
 * Builds one card for a MetaImageAsset in the main activity's image-assets layout, shows the
 * asset's stored base64 image, and sends picking and uploading through the activity. The
 * constructor inflates and attaches the card and wires the pick and upload buttons. pickImage
 * records the asset's id and size on the activity, then opens the system photo picker, opens a
 * cropping picker sized to the asset, or asks for permissions. loadImageFile is the return path:
 * it decodes a chosen file and hands a center-cropped bitmap at the asset's size to
 * ImageLoadCallback. The context must be a MainActivity throughout.
 */
package io.actions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import com.bumptech.glide.Glide
import com.evnovik.typography.MainActivity
import androidx.core.content.ContextCompat
import com.evnovik.typography.R
import com.evnovik.typography.models.MetaImageAsset
import java.io.File
import java.util.Arrays

class ImageAssetPicker(
    private val context: Context,
    @JvmField val metaImageAsset: MetaImageAsset,
    assetId: Int,
    assetName: String
) {
    val binding: CardImageAssetPickerBinding
    /**
     * Request code made from the constructor's asset id, e.g. id 7 gives 54327; an id whose digits
     * push the number past Int range gives null.
     */
    private val assetId: Int?

    init {

        // Request code: the asset id prefixed with "5432"
        this.assetId = "5432$assetId".toIntOrNull()


        // The cast and lookup require a MainActivity whose current layout contains
        // imageAssetsDynamicLayout.
        val linearLayout: LinearLayout = (context as MainActivity).findViewById(R.id.imageAssetsDynamicLayout)
        // Inflated without attaching, then added explicitly on the next line, so each new card
        // goes at the end of the layout.
        binding = CardImageAssetPickerBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, linearLayout, false
        )
        linearLayout.addView(binding.root)

        if (metaImageAsset.base64 != null) {
            if (!metaImageAsset.base64!!.isBlank()) {

                // Strip the data URI prefix before decoding
                val base64Data: String = metaImageAsset.base64!!.split(",")[1]
                // Only the text between the first and second comma is decoded, so the stored value
                // must contain a comma, as a data URI does.
                val bytes = Base64.decode(base64Data, Base64.DEFAULT)


                Glide.with(context)
                    .asBitmap()
                    .load(bytes)
                    .into(binding.imageView)
            }
        }



        binding.pickButton.setOnClickListener {
            pickImage()
        }

        // Uploads under the prefixed request code, not under metaImageAsset.assetId.
        binding.uploadButton.setOnClickListener {
            (context as MainActivity).uploadImage(this.assetId)
        }
    }


    /** The asset's id, as the edit panel matches it; loadFile is loadImageFile. */
    val id: Int get() = metaImageAsset.assetId ?: -1
    fun loadFile(path: String) = loadImageFile(path)

    /**
     * Everything here runs inside the markers block, so when the activity has no markers nothing
     * happens, not even the picker; a marker named "in" additionally pauses the Lottie view and
     * moves it to that marker's frame.
     */
    fun pickImage() {
        val activity = context as MainActivity
        activity.globalClass?.markers?.also { markers ->
            markers.find("in")?.also { inMarker ->
                val lottieAnimation = activity.lottieView
                if (lottieAnimation != null) {
                    lottieAnimation.pauseAnimation()
                }
                val lottieAnimation1 = activity.lottieView
                if (lottieAnimation1 != null) {
                    lottieAnimation1.frame = inMarker.frame
                }
            }

            // Android 13 and later need only READ_MEDIA_IMAGES; older versions need external
            // storage read and write.
            val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            else
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            val haveAllPermissions =
                Arrays.stream(requiredPermissions).allMatch { perm: String? ->
                    return@allMatch ContextCompat.checkSelfPermission(
                        context,
                        perm!!
                    ) == PackageManager.PERMISSION_GRANTED
                }
            // Set before the branch, so these values are on the activity whether the picker or the
            // permission request follows.
            activity.selectedAssetId = assetId
            activity.assetWidth = metaImageAsset.width
            activity.assetHeight = metaImageAsset.height
            if (haveAllPermissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val pickVisualMediaRequest =
                        PickVisualMediaRequest.Builder().setMediaType(ImageOnly).build()
                    // The system photo picker is limited to images, and no crop ratio or size is
                    // passed to it.
                    activity.pickerLauncher.launch(pickVisualMediaRequest)
                } else {
                    // The crop ratio is each side over the shorter one, e.g. 1000x1500 gives 1:1.5.
                    val minSide = Math.min(metaImageAsset.width, metaImageAsset.height)
                    val mActivity = context as Activity
                    val ucrop = ImagePickerBuilder(mActivity)
                    val aspectX = metaImageAsset.width.toFloat() / minSide
                    val aspectY = metaImageAsset.height.toFloat() / minSide
                    ucrop.cropX = aspectX
                    ucrop.cropY = aspectY
                    ucrop.crop = true
                    ucrop.imageSource = ImageSource.GALLERY
                    // Output is capped at the asset's own pixel size.
                    ucrop.maxWidth = metaImageAsset.width
                    ucrop.maxHeight = metaImageAsset.height
                    // Started with the prefixed request code, which must be non-null here.
                    ucrop.start(assetId!!)
                }
            } else {
                // Without every permission, only the permission request is launched from here.
                activity.permissionLauncher.launch(requiredPermissions)
            }
        }
    }

    /**
     * Decodes the whole file at full size, then Glide scales and center-crops it to exactly the
     * asset's width and height before ImageLoadCallback receives the result.
     */
    fun loadImageFile(path: String) {
        val mActivity = context as MainActivity
        val imgFile = File(path)

        // A file that does not decode as an image gets the same toast as a missing one.
        val myBitmap: Bitmap? = if (imgFile.isFile) BitmapFactory.decodeFile(imgFile.absolutePath) else null
        if (myBitmap != null) {

            Glide.with(mActivity)
                .asBitmap()
                .load(myBitmap)
                .override(metaImageAsset.width, metaImageAsset.height)
                .centerCrop()
                .into(ImageLoadCallback(this))
        } else {
            Toast.makeText(
                context,
                "Something went wrong while setting the image",
                Toast.LENGTH_LONG
            ).show()
        }
    }

}
