// Stands in for Compose foundation's FillElement (fillMaxWidth's modifier element).
package androidx.compose.foundation.layout

typealias FillElement = androidx.compose.ui.Modifier
