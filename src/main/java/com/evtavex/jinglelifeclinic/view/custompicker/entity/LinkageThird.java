/*
 * Marker for bottom-level picker items, which carry an id and a name.
 */
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

public interface LinkageThird extends LinkageItem {
}
