package io.actions

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressCombinerTest {
  @Test fun weightsItsPhasesStepsAtMostFivePercentAndNeverGoesBack() = runBlocking {
    val reported = mutableListOf<Float>()
    val combiner = ProgressCombiner { reported += it }

    combiner.runPhase(Phase.INIT) // 3 %
    combiner.runBackgroundPhase(0.5f) // 9 % worked out (+ 12 % × 0.5), 5 % more reported
    combiner.runMedia3Phase(1f) // 76 % worked out, 5 % more reported
    combiner.runMedia3Phase(0.2f) // 22.4 % worked out, 5 % more reported
    combiner.runMedia3Phase(0f) // 9 % worked out: below what was reported, nothing sent
    combiner.runLottiePhase(0.01f) // 9.15 %: nothing sent

    assertArrayEquals(floatArrayOf(0.03f, 0.08f, 0.13f, 0.18f), reported.toFloatArray(), 0.0001f)
  }
}
