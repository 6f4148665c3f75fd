// FlowLayout whose children are the tags of a TagAdapter; a tapped tag goes to the OnTagClickListener.
package com.evtavex.jinglelifeclinic.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // The back-link lets TagAdapter.setData trigger rebuild on this layout.
        adapter.layout = this;
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Throws away all tag views and recreates them from the adapter, so any state held by a view
     * is lost on every data change.
     */
    void rebuild() {
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    /**
     * The generic helper fixes T, so createView receives each item in its adapter's type even
     * though the field is a wildcard.
     */
    private <T> void addTags(TagAdapter<T> tags) {
        for (int i = 0; i < tags.getCount(); i++) {
            // The index is copied into a final local so that each click lambda reports its own
            // tag's position.
            final int position = i;
            View view = tags.createView(this, i, tags.getItem(i));
            view.setClickable(true);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener's boolean result is not used.
                    listener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(view);
        }
    }
}
