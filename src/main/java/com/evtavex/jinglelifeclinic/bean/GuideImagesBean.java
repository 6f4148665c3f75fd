/*
 * A named group of guide items with an accompanying text. It extends LitePalSupport so LitePal can
 * save and load it locally.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class GuideImagesBean extends LitePalSupport implements Serializable {

    private String AdvName;
    private String AdvText;
    /**
     * Items is held as passed, with no copy and no empty-list default, so it may be null.
     */
    private List<GuideImageBean> Items;

    public String getAdvName() {
        return AdvName;
    }

    public void setAdvName(String AdvName) {
        this.AdvName = AdvName;
    }

    public String getAdvText() {
        return AdvText;
    }

    public void setAdvText(String AdvText) {
        this.AdvText = AdvText;
    }

    public List<GuideImageBean> getItems() {
        return Items;
    }

    public void setItems(List<GuideImageBean> Items) {
        this.Items = Items;
    }

}
