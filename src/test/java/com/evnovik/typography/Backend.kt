package com.evnovik.typography

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The backend stand-in on the port the app's setting names, started once for all tests. */
object Backend {
    val server: BackendServer by lazy { BackendServer.start(8765) }

    /** Runs the main looper until [done] holds, for work that hops between IO and the main thread. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
