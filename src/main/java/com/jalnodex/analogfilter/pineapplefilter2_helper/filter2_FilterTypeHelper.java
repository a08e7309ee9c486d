package com.jalnodex.analogfilter.pineapplefilter2_helper;

import com.jalnodex.analogfilter.R;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper.filter2_MagicFilterType;

/**
 * The filter types that the filter list shows, NONE at index 0, and their names.
 */
public class filter2_FilterTypeHelper {
    public static final filter2_MagicFilterType[] filter2_types = filter2_MagicFilterType.values();

    /**
     * The string resource id of the type's name.
     */
    public static int FilterType2Name(filter2_MagicFilterType type) {
        switch (type) {
            case SUNSET:
                return R.string.filter_sunset;
            case FROST:
                return R.string.filter_frost;
            case FADED:
                return R.string.filter_faded;
            case NOIR:
                return R.string.filter_noir;
            default:
                return R.string.filter_none;
        }
    }
}
