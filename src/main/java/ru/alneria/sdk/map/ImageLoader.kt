package ru.alneria.sdk.map

/**
 * Class for loading map image.
 */
public interface ImageLoader {

    /**
     * Loads an image for the map.
     * @return Image data for displaying.
     */
    public fun load(): ImageData
}
