/*
 * Turns a MotionEvent action code into the name of its constant, covering only the five actions
 * listed below.
 */
package com.evtavex.jinglelifeclinic.adapter.base.util;

import android.view.MotionEvent;

public class MotionEventNames {
    public static String getActionName(int id){
        // Codes not matched below, such as the pointer actions, keep this label with the raw
        // number appended; for example ACTION_POINTER_DOWN (5) gives "Unknow:id=5".
        String name = "Unknow:id="+id;
        switch (id){
            case MotionEvent.ACTION_DOWN:
                name = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_UP:
                name = "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                name = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_CANCEL:
                name = "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                name = "ACTION_OUTSIDE";
                break;
            default:
                break;
        }
        return name;
    }
}
