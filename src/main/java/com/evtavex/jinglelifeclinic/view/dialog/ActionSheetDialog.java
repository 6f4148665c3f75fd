// Alert or action-sheet dialog built on the AppCompat AlertDialog; "cancel" only closes it.
package com.evtavex.jinglelifeclinic.view.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class ActionSheetDialog {

    public enum DialogType { ActionSheet, Alert }

    private final String title;
    private final String msg;
    private final String cancel;
    private final String[] items;
    private final Context ctx;
    private final DialogType type;
    private final DialogClickListener listener;
    private boolean cancelable = true;

    /** destructive, when not null, is an extra item after others (position others.length). */
    public ActionSheetDialog(String title, String msg, String cancel, String destructive, String[] others,
                             Context ctx, DialogType type, DialogClickListener listener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        // A null others array is treated as having no items.
        String[] base = others == null ? new String[0] : others;
        if (destructive != null) {
            items = new String[base.length + 1];
            // Copies others into a new array so that adding destructive never writes into the
            // caller's array. For example, {"A","B"} plus "Delete" gives items {"A","B","Delete"},
            // and Delete reports position 2.
            System.arraycopy(base, 0, items, 0, base.length);
            items[base.length] = destructive;
        } else {
            items = base;
        }
        this.ctx = ctx;
        this.type = type;
        this.listener = listener;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setCancelable(cancelable);
        if (cancel != null) {
            // A null click listener means the cancel button only closes the dialog. It never
            // reaches DialogClickListener.
            builder.setNegativeButton(cancel, null);
        }
        // An Alert with zero or one item shows msg plus buttons, and a single item becomes the
        // positive button reporting position 0. An Alert with more items, or any ActionSheet,
        // becomes a plain list, and msg is not shown.
        if (type == DialogType.Alert && items.length <= 1) {
            builder.setMessage(msg);
            if (items.length == 1) {
                builder.setPositiveButton(items[0], (dialog, which) -> click(0));
            }
        } else {
            builder.setItems(items, (dialog, which) -> click(which));
        }
        builder.show();
    }

    private void click(int position) {
        if (listener != null) {
            // The dialog wrapper itself is passed as the Object argument.
            listener.onItemClick(this, position);
        }
    }
}
