package com.priritix.charts;

import java.text.DecimalFormat;

/**
 * Formats values with a numeric picture such as "$ ZZ,ZZ9.99": Z is a digit left out when it is a
 * leading zero, 9 a digit always shown, "," groups and "." starts the decimals; text around the
 * digits is kept. Without a picture, values show up to two decimals when the data has decimals.
 */
final class ValueFormatHelper {
    private final String mPrefix;
    private final String mSuffix;
    private final DecimalFormat mFormat;

    ValueFormatHelper(String picture, boolean hasDecimals) {
        int first = -1;
        int last = -1;
        if (picture != null) {
            for (int i = 0; i < picture.length(); i++) {
                if ("Z9".indexOf(Character.toUpperCase(picture.charAt(i))) >= 0) {
                    if (first < 0)
                        first = i;
                    last = i;
                }
            }
        }
        if (first < 0) {
            mPrefix = "";
            mSuffix = "";
            mFormat = new DecimalFormat(hasDecimals ? "0.##" : "0");
        } else {
            mPrefix = picture.substring(0, first);
            mSuffix = picture.substring(last + 1);
            mFormat = new DecimalFormat(picture.substring(first, last + 1).toUpperCase().replace('Z', '#').replace('9', '0'));
        }
    }

    String formatDouble(double value) {
        return mPrefix + mFormat.format(value) + mSuffix;
    }
}
