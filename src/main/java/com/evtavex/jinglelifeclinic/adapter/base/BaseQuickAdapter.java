// RecyclerView adapter base: one item layout bound by convert, an empty view and a load-more footer.
package com.evtavex.jinglelifeclinic.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtavex.jinglelifeclinic.adapter.base.loadmore.DefaultLoadMoreView;
import com.evtavex.jinglelifeclinic.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View type ids: TYPE_EMPTY marks the lone empty-view row and TYPE_FOOTER the load-more row
     * after the data.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 0x222;
    private static final int TYPE_EMPTY = 0x333;

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; convert implementations read it from there.
     */
    protected Context mContext;
    private final int mLayoutResId;
    /**
     * setNewData swaps in a copy, but addData appends into the current list, and getData hands out
     * this same live list.
     */
    private List<T> mData = new ArrayList<>();
    private LoadMoreView mLoadMoreView = new DefaultLoadMoreView();
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnabled;
    private int mEmptyLayoutResId;
    private boolean mAnimation;
    /**
     * Highest position that has already faded in, where -1 means none. setNewData resets it so a
     * reloaded list animates again.
     */
    private int mLastAnimatedPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        // Copying keeps later changes to the caller's list out of the adapter, and null becomes an
        // empty list. Load-more returns to COMPLETE so the footer can request the next page again.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATE_COMPLETE);
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Items fade in the first time they are shown. */
    public void openLoadAnimation() {
        mAnimation = true;
    }

    /**
     * The RecyclerView is kept only to post the load request on. Turning load-more on makes the
     * footer appear once there is data.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATE_COMPLETE);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATE_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATE_FAIL);
    }

    /**
     * Notifying the whole set makes getItemCount recheck the footer, for example dropping it at
     * END when the load-more view hides itself in that state.
     */
    private void setLoadMoreStatus(int status) {
        mLoadMoreView.setLoadMoreStatus(status);
        notifyDataSetChanged();
    }

    /** The layout shown as the only item while there is no data. */
    public void setEmptyView(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * A footer needs load-more switched on and at least one item. It is left out only when loading
     * has ended and the load-more view asks to be gone then.
     */
    private boolean hasFooter() {
        return mLoadMoreEnabled && !mData.isEmpty()
                && !(mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATE_END && mLoadMoreView.isLoadMoreEndGone());
    }

    @Override
    public int getItemCount() {
        // With no data the list holds only the empty view if a layout is set; a layout id of 0
        // means none, so the count is 0. Otherwise, 20 items plus a footer give a count of 21.
        if (mData.isEmpty()) {
            return mEmptyLayoutResId != 0 ? 1 : 0;
        }
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no data the single row is the empty view. Otherwise the position equal to the size,
        // one past the last item, is the footer.
        if (mData.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position == mData.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layout = viewType == TYPE_EMPTY ? mEmptyLayoutResId
                : viewType == TYPE_FOOTER ? mLoadMoreView.getLayoutId() : mLayoutResId;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        final K holder = createBaseViewHolder(view);
        if (viewType == TYPE_ITEM) {
            view.setOnClickListener(v -> {
                // The position is read at click time rather than kept from bind, so inserts and
                // removals do not send the click to the wrong row. NO_POSITION covers a holder
                // that is being removed.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
        } else if (viewType == TYPE_FOOTER) {
            // 加载失败时点击重试
            view.setOnClickListener(v -> {
                // Only a failed load reacts to a tap. The footer moves to LOADING and refreshes,
                // then the listener is asked again.
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATE_FAIL && mLoadMoreListener != null) {
                    setLoadMoreStatus(LoadMoreView.STATE_LOADING);
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
        return holder;
    }

    /** Holders are plain BaseViewHolders; override when K is a subclass. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            convert(holder, mData.get(position));
            // Each position fades in once per data set. Scrolling back up does not replay the
            // fade, because the position is not above the recorded highest.
            if (mAnimation && position > mLastAnimatedPosition) {
                mLastAnimatedPosition = position;
                ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            }
        } else if (type == TYPE_FOOTER) {
            // 滑到底部时自动加载下一页
            if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATE_COMPLETE && mLoadMoreListener != null) {
                // The status moves to LOADING before the request so rebinding the footer cannot
                // fire a second one. The call is posted because a listener that updates the
                // adapter inside onBindViewHolder would notify while RecyclerView is laying out,
                // which RecyclerView rejects.
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATE_LOADING);
                final RequestLoadMoreListener listener = mLoadMoreListener;
                View host = mRecyclerView != null ? mRecyclerView : holder.itemView;
                host.post(listener::onLoadMoreRequested);
            }
            // This runs after the status change, so the footer shows the loading state at once.
            mLoadMoreView.updateViews(holder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
