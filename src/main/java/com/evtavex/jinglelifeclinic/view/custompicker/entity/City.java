// A city of the address picker with its counties; provinceId is set by the loader.
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area implements LinkageSecond<County> {

    private String provinceId;
    private List<County> counties = new ArrayList<>();

    public City() {
        super();
    }

    public City(String name) {
        super(name);
    }

    public City(String id, String name) {
        super(id, name);
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }

    @Override
    public List<County> getThirds() {
        return counties;
    }
}
