// Stands in for Material's TextInputEditText: an EditText.
package com.google.android.material.textfield

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class TextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
