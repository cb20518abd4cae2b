package payment6

import app.payment.screen.Screen

/**
 * Supplies the single screen to show once a payment flow has finished.
 */
interface ScreenProvider {
    fun provideScreen(): Screen
}
