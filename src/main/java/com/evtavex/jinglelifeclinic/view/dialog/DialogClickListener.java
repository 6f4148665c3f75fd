// Click callback of ActionSheetDialog: position is the index of the tapped item in "others".
package com.evtavex.jinglelifeclinic.view.dialog;

public interface DialogClickListener {
    void onItemClick(Object o, int position);
}
