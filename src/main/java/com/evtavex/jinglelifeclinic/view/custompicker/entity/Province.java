// A province of the address picker with its cities.
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area implements LinkageFirst<City> {

    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    @Override
    public List<City> getSeconds() {
        return cities;
    }
}
