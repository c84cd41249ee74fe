// Stand-in for the icon tab indicator library (com.githang.viewpagerindicator): what a pager
// adapter gives IconTabPageIndicator besides its page titles.
package com.githang.viewpagerindicator;

public interface IconPagerAdapter {
    /** Drawable of the tab icon (a state list keyed on state_selected). */
    int getIconResId(int index);

    int getCount();
}
