/*
 * Binds the exit-feedback layout's three reason checkboxes, its feedback text field and its submit
 * and exit buttons. Each view is looked up by id once, when the binding is built.
 */
package io.actions

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import com.evnovik.typography.R

/** The binding of R.layout.dialog_exit_feedback. */
class DialogExitFeedbackBinding(root: View) : ViewDataBinding(root) {
    /**
     * No observable fields are bound, so a field change never asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    @JvmField val hardToEditOption: CheckBox = root.findViewById(R.id.hardToEditOption)
    @JvmField val featureIsMissingOption: CheckBox = root.findViewById(R.id.featureIsMissingOption)
    @JvmField val notSatisfiedWithAnimationsOption: CheckBox = root.findViewById(R.id.notSatisfiedWithAnimationsOption)
    @JvmField val inputFeedback: EditText = root.findViewById(R.id.inputFeedback)
    @JvmField val submitButton: Button = root.findViewById(R.id.submitButton)
    @JvmField val exitButton: Button = root.findViewById(R.id.exitButton)
}
