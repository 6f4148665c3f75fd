/*
 * Top picker level: an item that lists its second-level children through getSeconds.
 */
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {

    List<Snd> getSeconds();
}
