/*
 * Third-level picker item: an Area built from an optional id and name, plus the id of its parent
 * city, kept through a plain getter and setter.
 */
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

public class County extends Area implements LinkageThird {

    private String cityId;

    public County() {
        super();
    }

    public County(String name) {
        super(name);
    }

    public County(String id, String name) {
        super(id, name);
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

}
