// A province of the address picker with its cities.
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area implements LinkageFirst<City> {

    private List<City> cities = new ArrayList<>();

    public Province() {
        super();
    }

    public Province(String name) {
        super(name);
    }

    public Province(String id, String name) {
        super(id, name);
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    @Override
    public List<City> getSeconds() {
        return cities;
    }
}
