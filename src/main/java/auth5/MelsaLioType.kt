/*
 * Enumerates the two kinds of flow a MelsaLio screen can take.
 */
package auth5

enum class MelsaLioType {
    MTS_AUTH, MTS_ID_CONNECTION
}
