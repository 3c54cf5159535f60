package io.actions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.media3.common.MediaItem
import com.evnovik.typography.MainActivity
import com.evnovik.typography.R
import com.evnovik.typography.Template.templateUtils.Music
import com.evnovik.typography.viewModels.MainActivityVM
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.FeedbackClickListener

/** The editor's music tab: add a local audio file, pick one from the library, play or remove it. */
class MusicFragment : Fragment() {
    /** The player of the chosen music; the click listeners call it playbackController. */
    var controller: MusicController? = null
    val playbackController: MusicController? get() = controller
    /** The editor's view model the chosen track and the seek bar's position go to. */
    var viewModel: MainActivityVM? = null
    @JvmField var binding: MusicFragmentBinding? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    /** The request code of the audio picker, and the permission request it needs first. */
    val requestCode = 7301
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionsResult(it) }
    /** The library track chosen last, whose credit the attribution button copies. */
    var libraryMusic: Music? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_music, container, false)
        val binding = MusicFragmentBinding(view).also { this.binding = it }
        val activity = requireActivity() as MainActivity
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        viewModel = activity.viewModel
        val player = PlayerBuilder(activity).build()
        activity.playerController = player
        controller = MusicController(player, this)
        binding.addLocal.setOnClickListener(MusicButtonClickListener(this, 0))
        binding.remove.setOnClickListener(MusicButtonClickListener(this, 1))
        binding.toggle.setOnClickListener(MusicButtonClickListener(this, 2))
        binding.progressView.onSeek = ComposeLambdaBlock(3, this)
        binding.library.setOnClickListener(MusicButtonClickListener(this, 3))
        binding.copyAttribution.setOnClickListener { v -> libraryMusic?.let { FeedbackClickListener(2, this, it).onClick(v) } }
        // The chosen track plays on the player and its file name shows (SwitchLambda2 kind 9).
        viewModel!!.currentTrack!!.observeForever { path ->
            controller?.load(path)
            SwitchLambda2(9, this).invoke(path)
        }
        viewModel!!.positionLiveData().observeForever { position ->
            val duration = player.duration
            binding.progressView.setCursorProgress(if (duration > 0) position.toFloat() / duration else 0f)
            binding.progressView.invalidate()
        }
        return view
    }

    /** The permission request's answer: once every permission is granted the audio picker opens. */
    fun onPermissionsResult(granted: Map<String, Boolean>) {
        if (granted.isNotEmpty() && granted.values.all { it }) MusicButtonClickListener(this, 0).onClick(view)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            libraryMusic = null
            viewModel?.currentTrack?.value = data?.data?.toString() ?: return
        }
    }

    /** A library track finished downloading to [path]: it becomes the chosen music, with its credit. */
    fun onLibraryTrack(music: Music, path: String) {
        libraryMusic = music
        binding?.copyAttribution?.visibility = View.VISIBLE
        viewModel?.currentTrack?.value = path
    }
}

/** Plays the music tab's track on the Media3 player and keeps the tab's views in step with it. */
class MusicController(val player: PlayerImpl, private val fragment: MusicFragment) : Seekable {
    private var selected = false

    fun load(path: String?) {
        selected = path != null
        if (path == null) return
        player.setMediaItem(MediaItem.fromPath(path))
        player.prepare()
    }

    override fun duration() = player.duration
    override fun seekTo(positionMs: Long, command: Int) { player.seekTo(positionMs) }
    override fun setPlaying(playing: Boolean) = player.setPlayWhenReady(playing && selected)

    /** Publishes the player's position to the editor. */
    fun refresh() { fragment.viewModel?.positionLiveData()?.value = player.currentPosition }

    /** The toggle turned off: the player pauses; the chosen track stays for the next play. */
    fun setSelected(selected: Boolean) {
        if (!selected) player.pause()
    }

    /** Shows whether the track plays on the toggle. */
    fun refreshList() { fragment.binding?.toggle?.isChecked = player.playWhenReady }
}
