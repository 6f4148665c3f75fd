// The letter after a car number's province character; equal by name, it has no third level.
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality and hashCode use only the name, so two instances made from the same letter are
 * interchangeable in sets and as map keys.
 */
public class CarNumberCity implements LinkageSecond<Void> {

    private String name;

    public CarNumberCity(String name) {
        this.name = name;
    }

    @Override
    public Object getId() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Void> getThirds() {
        // Returns a new empty list on each call, so there is never a third level and no shared
        // list is exposed.
        return new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CarNumberCity)) return false;
        String other = ((CarNumberCity) o).name;
        // A null name equals only another null name, matching hashCode's 0 for null.
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "name=" + name;
    }
}
