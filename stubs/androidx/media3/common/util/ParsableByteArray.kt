// Stand-in for Media3's ParsableByteArray: reads ints and bytes from a byte array at a position.
package androidx.media3.common.util

import java.nio.ByteBuffer

class ParsableByteArray(data: ByteArray) {
    private val buffer = ByteBuffer.wrap(data)
    fun setPosition(position: Int) { buffer.position(position) }
    fun bytesLeft() = buffer.remaining()
    fun readInt() = buffer.int
    fun readUnsignedByte() = buffer.get().toInt() and 0xFF
    fun readBytes(out: ByteArray, offset: Int, length: Int) { buffer.get(out, offset, length) }
}
