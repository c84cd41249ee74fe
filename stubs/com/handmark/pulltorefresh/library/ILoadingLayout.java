// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the loading-layout
// proxy, with only the label setter the app calls (DealFragment).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Text shown while this end is refreshing. */
    void setRefreshingLabel(CharSequence refreshingLabel);
}
