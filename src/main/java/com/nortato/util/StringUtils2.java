/*
 * Null-tolerant CharSequence helpers: an emptiness check and a content comparison that works
 * across different CharSequence types.
 */
package com.nortato.util;

public final class StringUtils2 {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isContentEqual(CharSequence seq1, CharSequence seq2) {
        // The same reference, including two nulls, counts as equal; a single null does not.
        if (seq1 == seq2) {
            return true;
        }
        if (seq1 == null || seq2 == null) {
            return false;
        }
        int length;
        // Lengths are compared first. Two Strings use String.equals, and any other pair is
        // compared char by char, so a String and a StringBuilder with the same characters are
        // equal.
        if ((length = seq1.length()) != seq2.length()) {
            return false;
        } else if (seq1 instanceof String && seq2 instanceof String) {
            return seq1.equals(seq2);
        } else {
            for (int i = 0; i < length; i++) {
                if (seq1.charAt(i) != seq2.charAt(i)) {
                    return false;
                }
            }
        }
        return true;
    }
}
