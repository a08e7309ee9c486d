package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper;

/**
 * NONE, the untouched photo, comes first; then the analog looks.
 */
public enum filter2_MagicFilterType {
    NONE,
    SUNSET,
    FROST,
    FADED,
    NOIR
}
