// Stand-in for Compose foundation's PaddingValues: the padding a layout puts around its content.
package androidx.compose.foundation.layout

interface PaddingValues
