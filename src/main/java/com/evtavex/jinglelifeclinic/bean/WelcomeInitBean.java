/*
 * Holds the GuideImages list from the reply sample and a tabBars list. It extends LitePalSupport
 * so it can be saved locally and implements Serializable.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class WelcomeInitBean extends LitePalSupport implements Serializable {
    /**
     * GuideImages : [{"Url":".../img/1.png"}]
     */

    private List<GuideImagesBean> GuideImages;
    /**
     * tabBars is in lower camel case and absent from the sample above, so a mapper that binds by
     * field name fills it only if the payload has that exact key.
     */
    private List<TabBarsBean> tabBars;

    public List<TabBarsBean> getTabBars() {
        return tabBars;
    }

    public void setTabBars(List<TabBarsBean> tabBars) {
        this.tabBars = tabBars;
    }

    public List<GuideImagesBean> getGuideImages() {
        return GuideImages;
    }

    public void setGuideImages(List<GuideImagesBean> GuideImages) {
        this.GuideImages = GuideImages;
    }


}
