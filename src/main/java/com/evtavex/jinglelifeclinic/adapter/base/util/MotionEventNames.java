package com.evtavex.jinglelifeclinic.adapter.base.util;

public class MotionEventNames {
    public static String getActionName(int id){
        String name = "Unknow:id="+id;
        switch (id){
            case 0:
                name = "ACTION_DOWN";
                break;
            case 1:
                name = "ACTION_UP";
                break;
            case 2:
                name = "ACTION_MOVE";
                break;
            case 3:
                name = "ACTION_CANCEL";
                break;
            case 4:
                name = "ACTION_OUTSIDE";
                break;
            default:
                break;
        }
        return name;
    }
}
