/*
 * Shared pool of 4096-byte arrays, bounded at 128.
 */
package pool

public val byteArrayPool: ObjectPool<ByteArray> = object : BoundedPool<ByteArray>(128) {
    protected override fun createInstance(): ByteArray = ByteArray(4096)
}
