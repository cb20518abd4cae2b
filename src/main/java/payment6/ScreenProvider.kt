/*
 * Contract for building the screen to show after payment.
 */
package payment6

import app.payment.result2.Screen

interface ScreenProvider {
    fun provideScreen(): Screen
}
