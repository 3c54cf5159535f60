/*
 * Maps a layout resource id to a new binding over the given view; a layout id not listed yields
 * null.
 */
package com.evnovik.typography

import android.view.View
import androidx.databinding.ViewDataBinding
import io.actions.DialogExitFeedbackBinding

/** The app's data-binding mapper: the binding class of each bound layout. */
class DataBinderMapperImpl {
    fun getDataBinder(view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        R.layout.dialog_exit_feedback -> DialogExitFeedbackBinding(view)
        R.layout.activity_main_edit_panel -> io.actions.EditPanelBinding(view)
        // The asset download layout's binding also gets the compose view found by id inside the
        // given view.
        R.layout.dialog_asset_download_manager -> io.actions.ComposeViewBinding(null, view, view.findViewById(R.id.compose_view), 0)
        else -> null
    }
}
