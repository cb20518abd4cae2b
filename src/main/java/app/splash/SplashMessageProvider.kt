/*
 * Builds the splash texts by taking a fixed list of three messages, each holding four language
 * variants, and mapping them to the strings for the device's default language.
 */
package app.splash

import java.util.Locale
import ru.altavan.feature_splash.domain.entity.SplashMessage

class SplashMessageProvider {
    private fun getLocalizedText(message: SplashMessage): String {
        // Only the language code is compared, so the region is ignored: a uk_UA locale yields
        // textUa, and any other language, such as de, falls back to textEng.
        return when (Locale.getDefault().language) {
            "uk" -> message.textUa
            "ru" -> message.textRu
            "kk" -> message.textKz
            else -> message.textEng
        }
    }

    fun getMessages(): List<String> {
        val messages = listOf(
            SplashMessage(
                "There are a lot of scooters,\nwe are loading them ...",
                "Очень много самокатов,\nзагружаем их ...",
                "Дуже багато самокатів,\nзавантажуємо їх ...",
                "Скутерлер көп, біз\nоларды жүктейміз ..."
            ),
            SplashMessage(
                "By the way, we have the low prices!",
                "Кстати, у нас низкие цены!",
                "До речі, у нас низькі ціни!",
                "Айтпақшы, бізде төмен бағалар бар!"
            ),
            SplashMessage(
                "We are updating something and that's it ...\uD83D\uDE0C",
                "Кое-что обновим и все ...\uD83D\uDE0C",
                "Дещо оновимо і все ...\uD83D\uDE0C",
                "Біз бірдеңені жаңартамыз, болды ...\uD83D\uDE0C"
            )
        )

        // map keeps declaration order, so the result always holds exactly three strings.
        return messages.map { getLocalizedText(it) }
    }
}
