// Stand-in for core-ktx's bundleOf(key to flag).
package io.actions

import android.os.Bundle

fun bundleOfFlag(key: String, value: Boolean) = Bundle().apply { putBoolean(key, value) }
