/*
 * Spells out an int in English words by recursive division into scale groups; each step names one
 * group and recurses on the remainder.
 */
package com.lanlenor.eventmapwizard.utilities;

public class NumberToWordsConverter {

    /**
     * Index 0 is empty, so convert(0) returns "" and zero parts of larger numbers add nothing.
     */
    public static final String[] units = { "", "one", "two", "three",
            "four", "five", "six", "seven", "eight", "nine", "ten",
            "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen" };

    public static final String[] tens = { "", "", "twenty", "thirty", "fourty",
            "fifty", "sixty", "seventy", "eighty", "ninety" };

    // Uses the Indian numbering system (Lac = 100,000, Crore = 10,000,000).
    public static String convert(final int n) {
        if (n < 0) {
            return "Minus " + convert(-n);
        }

        if (n < 20) {
            return units[n];
        }

        // Tens and units are joined with an underscore, e.g. 45 gives "fourty_five".
        if (n < 100) {
            return tens[n / 10] + ((n % 10 != 0) ? "_" : "") + units[n % 10];
        }

        if (n < 1000) {
            return units[n / 100] + " Hundred"
                    + ((n % 100 != 0) ? " " : "") + convert(n % 100);
        }

        if (n < 100000) {
            return convert(n / 1000) + " Thousand"
                    + ((n % 1000 != 0) ? " " : "") + convert(n % 1000);
        }

        // Example: 123456 gives "one Lac twenty_three Thousand four Hundred fifty_six".
        if (n < 10000000) {
            return convert(n / 100000) + " Lac"
                    + ((n % 100000 != 0) ? " " : "") + convert(n % 100000);
        }

        return convert(n / 10000000) + " Crore"
                + ((n % 10000000 != 0) ? " " : "") + convert(n % 10000000);
    }

}
