// Stand-in for Compose UI's NestedScrollConnection: the scroll and fling a child passes to its parent first and after.
package androidx.compose.ui.input.nestedscroll

import androidx.compose.ui.unit.Velocity
import io.actions.ElapsedTime

interface NestedScrollConnection {
    suspend fun onPostFling(velocity: Velocity, offset: Velocity): Velocity
    suspend fun onPreFling(velocity: Velocity): Velocity
    fun onPreScroll(offset: ElapsedTime, direction: Int): ElapsedTime
    fun onPostScroll(direction: Int, offset: ElapsedTime, velocity: ElapsedTime): ElapsedTime
}
