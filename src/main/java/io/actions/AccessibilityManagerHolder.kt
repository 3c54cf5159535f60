/*
 * Fetches the platform accessibility service once, at construction, and exposes it typed as
 * AccessibilityManager.
 */
package io.actions

import android.content.Context
import android.view.accessibility.AccessibilityManager

class AccessibilityManagerHolder(context: Context) : AccessibilityHolder {

    val accessibilityManager: AccessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
}
