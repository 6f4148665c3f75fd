// A region of the address picker (province, city or county) with its GB/T 2260 code and name.
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

public class Area extends JavaBean implements LinkageItem {

    private String areaId;
    private String areaName;

    public Area() {
    }

    public Area(String areaName) {
        this.areaName = areaName;
    }

    public Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public Object getId() {
        return areaId;
    }

    @Override
    public String getName() {
        return areaName;
    }
}
