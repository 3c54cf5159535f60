// Stand-in for Compose UI's Placeable and its PlacementScope: placing records the position; nothing is laid out.
package androidx.compose.ui.layout

open class Placeable(@JvmField val width: Int = 0, @JvmField val height: Int = 0) { @JvmField var x = 0; @JvmField var y = 0 }

class PlacementScope {
    companion object {
        @JvmStatic fun place(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) { placeable.x = x; placeable.y = y }
        @JvmStatic fun placeRelative(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) = place(scope, placeable, x, y)
        @JvmStatic fun placeRelativeWithLayer(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) = place(scope, placeable, x, y)
        @JvmStatic fun placeWithLayer(scope: PlacementScope, placeable: Placeable, x: Int, y: Int, layer: Any?, mask: Int) = place(scope, placeable, x, y)
    }
}
