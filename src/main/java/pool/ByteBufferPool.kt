/*
 * Pool of heap ByteBuffers that all have one size, bounded by capacity.
 */
package pool

import java.nio.ByteBuffer
import java.nio.ByteOrder

public class ByteBufferPool(capacity: Int, private val bufferSize: Int) : BoundedPool<ByteBuffer>(capacity) {

    protected override fun createInstance(): ByteBuffer =
        ByteBuffer.allocate(bufferSize)

    /**
     * check throws IllegalStateException for a buffer of another size or a direct buffer.
     */
    protected override fun validateInstance(instance: ByteBuffer) {
        check(instance.capacity() == bufferSize)
        check(!instance.isDirect)
    }

    /**
     * clear() sets position to 0 and limit to capacity without zeroing bytes. The byte order is
     * then set back to big-endian in case a user changed it.
     */
    protected override fun reset(instance: ByteBuffer): ByteBuffer {
        return instance.apply {
            clear()
            order(ByteOrder.BIG_ENDIAN)
        }
    }
}
