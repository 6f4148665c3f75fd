/*
 * Package-private base for picker levels, adding an id to wheel display names.
 */
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

interface LinkageItem extends WheelItem {

    Object getId();
}
