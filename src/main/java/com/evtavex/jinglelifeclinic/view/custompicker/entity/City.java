// A city of the address picker with its counties.
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area implements LinkageSecond<County> {

    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }

    @Override
    public List<County> getThirds() {
        return counties;
    }
}
