package bytes

import memory.MemoryBlock

public object ByteArrayFactory {

    /**
     * Wraps the given [array] into [MemoryBlock].
     */
    public fun wrap(array: ByteArray): MemoryBlock {
        // No copy is made here; the block is built from the given array.
        return MemoryBlock.of(array)
    }
}
