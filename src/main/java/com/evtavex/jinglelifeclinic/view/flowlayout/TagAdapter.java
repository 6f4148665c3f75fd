// Data of a TagFlowLayout: one view per item, made by createView.
package com.evtavex.jinglelifeclinic.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View createView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the items and rebuilds the attached layout. */
    public void setData(List<T> data) {
        this.data = data;
        if (layout != null) {
            layout.rebuild();
        }
    }
}
