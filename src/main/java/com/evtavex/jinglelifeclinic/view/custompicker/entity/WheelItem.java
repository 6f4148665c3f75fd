/*
 * Serializable entry on a picker wheel, shown by the text from getName.
 */
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.io.Serializable;

public interface WheelItem extends Serializable {

    String getName();
}
