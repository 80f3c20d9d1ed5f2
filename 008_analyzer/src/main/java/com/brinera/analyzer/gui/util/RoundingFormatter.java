/*
 * format() passes the value through formatRounded and formatWithDigits to roundTo. roundTo scales
 * by a power of ten, rounds with Math.round and scales back. The wrapped DecimalFormat then
 * formats the rounded value.
 */
package com.brinera.analyzer.gui.util;

import java.text.DecimalFormat;

/**
 * Rounds numbers to the formatter's maximum fraction digits before formatting them.
 */
public class RoundingFormatter {
    DecimalFormat formatter = null;

    public RoundingFormatter(DecimalFormat formatter) {
        super();
        this.formatter = formatter;
    }

    private String formatRounded(double value) {
        return formatWithDigits(value, formatter.getMaximumFractionDigits());
    }

    public String format(double value) {
        return formatRounded(value);
    }

    private String formatWithDigits(double number, int numDigits) {
        double rounded = roundTo(number, numDigits);
        return formatter.format(rounded);
    }

    private double roundTo(double number, int decimalPlaces) {
        // With 2 digits, 3.14159 becomes 314.159, which rounds to 314 and gives 3.14. With 0
        // digits, 2.5 gives 3 but -2.5 gives -2, because Math.round rounds halves toward positive
        // infinity.
        double ten = Math.pow(10, decimalPlaces);
        number = Math.round(number * ten);
        number = number / ten;
        return number;
    }

}
