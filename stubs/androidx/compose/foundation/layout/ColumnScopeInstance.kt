// Stand-in for Compose foundation's ColumnScopeInstance: the scope a Column's content runs in.
package androidx.compose.foundation.layout

object ColumnScopeInstance
