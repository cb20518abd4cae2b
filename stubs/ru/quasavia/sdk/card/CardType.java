// Stand-in for the card-acquiring SDK (not served by any registry): only the members this app calls.
package ru.quasavia.sdk.card;

/** Card payment systems, told apart by the number's leading digits. */
public enum CardType {
    VISA,
    MASTERCARD,
    MIR,
    UNKNOWN;

    /** VISA starts with 4, MasterCard with 51-55 or 2221-2720, MIR with 2200-2204; anything else is UNKNOWN. */
    public static CardType getType(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.startsWith("4")) {
            return VISA;
        }
        int first4 = digits.length() >= 4 ? Integer.parseInt(digits.substring(0, 4)) : -1;
        int first2 = digits.length() >= 2 ? Integer.parseInt(digits.substring(0, 2)) : -1;
        if (first4 >= 2200 && first4 <= 2204) {
            return MIR;
        }
        if ((first2 >= 51 && first2 <= 55) || (first4 >= 2221 && first4 <= 2720)) {
            return MASTERCARD;
        }
        return UNKNOWN;
    }
}
