// Stand-in for Compose UI's DragAndDropEvent: the platform drag event it wraps.
package androidx.compose.ui.draganddrop

class DragAndDropEvent(@JvmField val dragEvent: android.view.DragEvent?)
