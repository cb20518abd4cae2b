package ru.alneria.sdk.map

/**
 * Interface for loading 3D model data.
 */
public interface ModelDataLoader {
    /**
     * Returns the raw bytes of the model, with the format left to the caller.
     */
    public fun load(): ByteArray
}
