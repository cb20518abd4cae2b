package ru.alneria.sdk

/** Файл и работа с ним */
class File : NativeObject {

    /**
     * Конструктор класса File.
     *
     * @param path путь к файлу.
     */
    constructor(path: String) : this(_constructor(path))

    /**
     * Wraps a native handle that already exists. The path constructor above passes the handle
     * returned by _constructor.
     */
    constructor(nativePtr: Long) : super(nativePtr)

    companion object {
        // @JvmStatic gives the native function a static JVM method on File instead of one on the
        // companion instance.
        @JvmStatic
        external private fun _constructor(path: String): Long

        /**
         * Создание файла из строки.
         * <p>
         * Фабричный метод - создание файла, используя строку.
         *
         * @param contents содержимое файла в виде строки.
         * @return файл, сделанный из строки.
         */
        @JvmStatic
        external fun fromString(contents: String): File

        /**
         * Создание файла из ассета.
         *
         * @param context  контекст.
         * @param path путь к файлу относительно assets.
         * @return файл, созданный на основе данных из ассета.
         */
        @JvmStatic
        external fun fromAsset(context: Context, path: String): File
    }
}
