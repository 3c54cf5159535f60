// Stand-in for Media3's ExoPlayer interface (only the type is used here).
package androidx.media3.exoplayer

interface ExoPlayer
