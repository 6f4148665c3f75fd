/*
 * Supplies the footer layout and the ids of its loading, load fail and load end views, which the
 * base class shows or hides according to the current load state.
 */
package com.evtavex.jinglelifeclinic.adapter.base.loadmore;

import com.evtavex.jinglelifeclinic.R;

/**
 * Load more view using the default footer layout.
 */
public final class DefaultLoadMoreView extends LoadMoreView {
    @Override public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
