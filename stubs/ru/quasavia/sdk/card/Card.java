// Stand-in for the card-acquiring SDK (not served by any registry): only the members this app calls.
package ru.quasavia.sdk.card;

import java.nio.charset.StandardCharsets;

/**
 * Card checks and the card packet (cryptogram) the SDK builds for the acquirer. The stand-in does
 * no encryption: the packet is the hex of "publicId|version|last four digits|date", enough for the
 * backend stand-in to tell cards apart and never a real card's data.
 */
public final class Card {
    private Card() {
    }

    /** Luhn check of the digits of the number; false for an empty number. */
    public static boolean isValidNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    public static CardType getType(String number) {
        return CardType.getType(number);
    }

    public static String createHexPacketFromData(String number, String date, String cvv, String publicId,
                                                 String publicKey, int version) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        String last4 = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
        String packet = publicId + "|" + version + "|" + last4 + "|" + date;
        StringBuilder hex = new StringBuilder();
        for (byte b : packet.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
