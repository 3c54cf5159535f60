/*
 * Handles clicks on a music fragment, with the clickId fixed at construction choosing the action:
 * 0 checks audio permissions and opens an audio file picker, 1 clears the current track and resets
 * the progress view, 2 opens the player or deselects, and any other value shows the music library
 * dialog. The listener reads and writes the fragment's view model, binding, playback controller
 * and analytics directly, so those must be ready before a click arrives.
 */
package io.actions

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import com.evnovik.typography.MainActivity
import androidx.core.content.ContextCompat

class MusicButtonClickListener(
                               val fragment: MusicFragment,
                               val clickId: Int) : View.OnClickListener  {

    override fun onClick(view: View?) {
        when (clickId) {
            // Add music file to library click
            0 -> {
                val bundle = Bundle()
                bundle.putString("onLocalMusicBtnClick", "onLocalMusicBtnClick")
                fragment.firebaseAnalytics?.logEvent("onLocalMusicBtnClick", bundle)

                // Android 13 (TIRAMISU) and above ask for READ_MEDIA_AUDIO, and older versions ask
                // for external storage read and write.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listOf(
                        android.Manifest.permission.READ_MEDIA_AUDIO
                    )
                } else {
                    listOf(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
                if (permissions.isNotEmpty()) {
                    // At the first permission not yet granted, the whole list is requested and the
                    // method returns, so the picker does not open on this click.
                    for (permission in permissions) {
                        val granted = ContextCompat.checkSelfPermission(
                            fragment.requireContext(), permission
                        ) == PackageManager.PERMISSION_GRANTED

                        // Runtime permission
                        if (!granted) {
                            fragment.permissionLauncher.launch(permissions.toTypedArray())
                            return
                        }
                    }
                }

                // Permissions granted
                val chooseFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "audio/*"
                    }
                }
                else {
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "audio/*"
                    }
                }
                // The picker result comes back to the fragment under its requestCode.
                fragment.startActivityForResult(chooseFile, fragment.requestCode)
            }
            // Remove the selected music
            1 -> {
                // Rewinds the controller to position 0 and refreshes it before the player is
                // closed.
                fragment.playbackController?.seekTo(0L, 5)
                fragment.playbackController?.refresh()

                // The cast requires the fragment to be hosted by MainActivity, or it throws
                // ClassCastException.
                val context = fragment.requireContext()
                (context as MainActivity).closePlayer()

                // viewModel and binding are asserted non-null, so a click after the view is gone
                // throws NullPointerException.
                fragment.viewModel!!.currentTrack?.value = null
                fragment.viewModel!!.playbackPosition?.value = 0L
                // Both cursor and progress are zeroed, then invalidate makes the view redraw with
                // the cleared state.
                fragment.binding!!.progressView.setCursorProgress(0.0f)
                fragment.binding!!.progressView.setProgress(0.0f)
                fragment.binding!!.progressView.invalidate()
                val bundle = Bundle()
                bundle.putString("onOnMusicRemoved", "onMusicRemoved")
                fragment.firebaseAnalytics?.logEvent("onMusicRemoved", bundle)
            }
            // Open the player in MainActivity, or deselect and refresh
            2 -> {
                // Without a playback controller this click does nothing.
                if (fragment.playbackController != null) {
                    // A checked toggle opens the player, and an unchecked one deselects the
                    // controller and refreshes its list.
                    if (fragment.binding!!.toggle.isChecked) {
                        val context = fragment.requireContext()
                        (context as MainActivity).openPlayer()
                    }
                    else {
                        fragment.playbackController?.setSelected(false)
                        fragment.playbackController?.refreshList()
                    }
                }
            }
            // Open music library
            else -> {
                val bundle = Bundle()
                bundle.putString("onMusicLibraryBtnClick", "onMusicLibraryBtnClick")
                fragment.firebaseAnalytics?.logEvent("onMusicLibraryBtnClick", bundle)

                val dialog = MusicLibraryDialog()
                // If the fragment has no activity, the method returns before the dialog is shown.
                dialog.show(fragment.activity?.supportFragmentManager ?: return, "tag")
                // The listener is set after show, with 1 and the fragment passed to
                // LibraryListener.
                dialog.listener = LibraryListener(1, fragment)
            }
        }
    }

}
