package com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper;

import android.content.Context;

/**
 * The context that filter2_MainActivity sets when it starts.
 */
public class filter2_FilterContext {
    public static Context context;
}
