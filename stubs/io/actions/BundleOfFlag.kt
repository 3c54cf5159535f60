// Stand-in for core-ktx's bundleOf(key to flag) under its renamed name.
package io.actions

import android.os.Bundle

fun bundleOfFlag(key: String, value: Boolean) = Bundle().apply { putBoolean(key, value) }
