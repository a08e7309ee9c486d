/*
 * Holds one filter-list entry. The type is set once by a constructor, while thumbnail and name
 * have setters, so an item made with only a type returns null from getBitmap and getName until
 * they are set.
 */
package com.jalnodex.analogfilter.pineapplefilter2_model;

import android.graphics.Bitmap;

import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper.filter2_MagicFilterType;

/**
 * One entry of the filter list: its thumbnail, its type and its name.
 */
public class filter2_FilterItem {
    private Bitmap filter2_bitmap;
    /**
     * No setter changes this after construction.
     */
    private filter2_MagicFilterType filter2_type;
    private String filter2_name;

    public filter2_FilterItem(Bitmap bitmap, filter2_MagicFilterType type, String name) {
        filter2_bitmap = bitmap;
        filter2_type = type;
        filter2_name = name;
    }

    public filter2_FilterItem(filter2_MagicFilterType type) {
        filter2_type = type;
    }

    public Bitmap getBitmap() {
        return filter2_bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        filter2_bitmap = bitmap;
    }

    public String getName() {
        return filter2_name;
    }

    public void setName(String name) {
        filter2_name = name;
    }

    public filter2_MagicFilterType getType() {
        return filter2_type;
    }
}
