package com.prinevel.casualup.ui;

import android.graphics.drawable.Drawable;

/**
 * One row in the category list; selected is a mutable flag kept by CategoryFragment.
 */
class CategoryItem {
    public boolean selected;
    public Drawable icon;
    public String name;
    public int categoryId;

    public CategoryItem(int categoryId, Drawable icon, String name) {
        this.categoryId = categoryId;
        this.icon = icon;
        this.name = name;
    }
}
