/*
 * getItemViewType asks the subclass for an item's type, then getLayoutId looks that type up in the
 * sparse map, which either registration style fills.
 */
package com.evtavex.jinglelifeclinic.adapter.base.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps item view types to layout ids. Layouts are registered either as an
 * array (type = index) or as type/layout pairs, but not both.
 */
public abstract class MultiTypeDelegate<T> {

    private static final int UNKNOWN_VIEW_TYPE = -255;

    private SparseIntArray layoutIdMap;

    private boolean arrayRegisterMode;
    private boolean pairRegisterMode;

    protected abstract int getItemType(T item);

    public MultiTypeDelegate(SparseIntArray layoutIdMap) {
        this.layoutIdMap = layoutIdMap;
    }

    public MultiTypeDelegate() {
    }

    public final int getItemViewType(List<T> list, int position) {
        final T item = list.get(position);
        // A null item skips getItemType and yields -255, which has no layout unless one is
        // registered for it explicitly.
        return item != null ? getItemType(item) : UNKNOWN_VIEW_TYPE;
    }

    public final int getLayoutId(int viewType) {
        // Types with no layout give -404. If nothing was registered and no map was passed in, the
        // map is still null and this call throws NullPointerException.
        return layoutIdMap.get(viewType, -404);
    }

    private void putLayoutId(int type, @LayoutRes int layoutResId) {
        if (layoutIdMap == null) {
            layoutIdMap = new SparseIntArray();
        }
        layoutIdMap.put(type, layoutResId);
    }

    public MultiTypeDelegate registerLayouts(@LayoutRes int... layoutIds) {
        // This mode's own flag is set before the check, so a rejected call still marks the mode.
        // For example, registerLayouts(a, b) maps type 0 to a and type 1 to b.
        arrayRegisterMode = true;
        checkRegisterMode(pairRegisterMode);
        for (int i = 0; i < layoutIds.length; i++) {
            putLayoutId(i, layoutIds[i]);
        }

        return this;
    }

    public MultiTypeDelegate registerLayout(int type, @LayoutRes int layoutResId) {
        pairRegisterMode = true;
        checkRegisterMode(arrayRegisterMode);
        putLayoutId(type, layoutResId);
        return this;
    }

    private void checkRegisterMode(boolean otherModeRegistered) {
        if (otherModeRegistered) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

}
