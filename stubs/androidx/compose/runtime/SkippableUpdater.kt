// Stand-in for Compose runtime's SkippableUpdater: wraps the composer the materializer runs in.
package androidx.compose.runtime

class SkippableUpdater(@JvmField val composer: Composer)
