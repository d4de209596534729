/*
 * Keeps a number as its original text and parses only when a numeric value is requested; equality,
 * hashing and toString use the text, so "1.0" and "1" are unequal.
 */
package com.miraro.google.gson.internal;

import java.math.BigDecimal;

public final class LazilyParsedNumber extends Number {
    private final String value;

    public LazilyParsedNumber(String value) {
        this.value = value;
    }

    /**
     * Java serialization stores a BigDecimal of the same text in place of this object.
     */
    private Object writeReplace() {
        return new BigDecimal(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LazilyParsedNumber)) {
            return false;
        }
        LazilyParsedNumber other = (LazilyParsedNumber) obj;
        return value == other.value || value.equals(other.value);
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Tries int, then long narrowed to its low 32 bits, then BigDecimal for fractions or
     * exponents: "4294967297" gives 1, "3.9" gives 3.
     */
    @Override
    public int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException e2) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        // Text beyond long range or with a fraction falls to BigDecimal, whose longValue truncates
        // and keeps the low 64 bits.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
