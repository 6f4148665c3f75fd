package com.evtavex.jinglelifeclinic.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder;

/**
 * Base for the "load more" footer view. Subclasses supply the layout and the
 * ids of the loading, load fail and load end views, see {@link DefaultLoadMoreView}.
 */
public abstract class LoadMoreView {

    public static final int STATE_COMPLETE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_END = 4;



    private int loadMoreStatus = STATE_COMPLETE;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void updateViews(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATE_COMPLETE:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATE_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATE_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;
            case STATE_END:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
        }
    }

    private void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    private void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    private void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        final int loadEndViewId = getLoadEndViewId();

        if (loadEndViewId != 0) {
            holder.setVisible(loadEndViewId, visible);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * return loading view ID
     */
    @IdRes
    protected abstract int getLoadingViewId();

    /**
     * return load fail view id
     */
    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * return load end view id, but if you don't want to add the LoadEndView
     * 0 will be the best choice for LoadMoreEndGone(true)
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    /**
     * Sets whether the load end view should be gone.
     *
     * @param loadMoreEndGone
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * @return the stored end-gone flag, without checking the load end view id.
     */
    @Deprecated
    public boolean isLoadMoreEndGoneField() {
        return loadMoreEndGone;
    }

    /**
     * @return whether the LoadMoreEnd view should be gone or visible.
     */
    public final boolean isLoadMoreEndGone() {

        return getLoadEndViewId() == 0 || loadMoreEndGone;
    }
}
