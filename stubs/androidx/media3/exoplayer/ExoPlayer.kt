// Stand-in for Media3's ExoPlayer interface (the type, and pause).
package androidx.media3.exoplayer

interface ExoPlayer {
    fun pause()
}
