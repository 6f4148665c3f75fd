/*
 * Middle picker level: an item that lists its third-level children through getThirds.
 */
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {

    List<Trd> getThirds();
}
