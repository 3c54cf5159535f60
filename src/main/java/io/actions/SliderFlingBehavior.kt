/*
 * Connects nested scrolling to a SheetDragState. Vertical scroll deltas are scaled and written to
 * the sheet's offset state, and flings are handed to settle. Only the y axis is read. Each scroll
 * hook reports its change to offsetState as the consumed amount, and returns Zero when its
 * direction or sign test fails.
 */
package io.actions

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity
import io.actions.ElapsedTime as ScrollOffset
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState

// ---- Slider fling behavior ----
class SliderFlingBehavior(val sheetState: SheetDragState) : NestedScrollConnection {
    override suspend fun onPostFling(velocity: Velocity, offset: Velocity): Velocity {
        // Settles with the y component of the second argument and reports that whole argument as
        // consumed.
        sheetState.settle(offset.y)
        return offset
    }

    override suspend fun onPreFling(velocity: Velocity): Velocity {
        val velocityValue = velocity.y
        return with(sheetState) {
            val offsetValue = currentOffset
            // With no positions the min is NaN, the comparison fails and Zero is returned.
            if (velocityValue < 0.0f && offsetValue > (stepValues.positions.values.minOrNull() ?: Float.NaN)) {
                settle(velocityValue)
                velocity
            } else
                Velocity.Zero
        }
    }

    override fun onPreScroll(offset: ScrollOffset, direction: Int): ScrollOffset {
        val offsetValue = offset.y
        return if (offsetValue < 0.0f && direction == 1) {
            val scaledOffset = sheetState.scaleOffset(offsetValue)
            val offsetState: ParcelableSnapshotMutableFloatState = sheetState.offsetState
            // A NaN offset counts as 0, so a first scroll scaled to -30 returns a y change of -30.
            val previousOffset = if (offsetState.floatValue.isNaN()) 0.0f else offsetState.floatValue
            offsetState.floatValue = scaledOffset
            packFloats(0.0f, scaledOffset - previousOffset)
        } else { ScrollOffset.Zero }
    }

    override fun onPostScroll(direction: Int, offset: ScrollOffset, velocity: ScrollOffset): ScrollOffset {
        return if (direction == 1) {
            // Unlike onPreScroll, this scales the y of the third argument and applies for either
            // sign.
            val scaledOffset = sheetState.scaleOffset(velocity.y)
            val offsetState: ParcelableSnapshotMutableFloatState = sheetState.offsetState
            val previousOffset = if (offsetState.floatValue.isNaN()) 0.0f else offsetState.floatValue
            offsetState.floatValue = scaledOffset
            packFloats(0.0f, scaledOffset - previousOffset)
        } else { ScrollOffset.Zero }
    }
}
