/*
 * One guide item pairing a content string with a URL string. Both are plain fields without checks,
 * and the class is Serializable so it can be serialized inside GuideImagesBean.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class GuideImageBean implements Serializable {

    private String Content;
    private String Url;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
