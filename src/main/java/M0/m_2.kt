/*
 * Holds a private flag, initially true, read through the companion's a().
 */
package M0

interface m_2 {
    companion object a_2 {
        private var b = true

        fun a(): Boolean {
            return b
        }
    }
}
