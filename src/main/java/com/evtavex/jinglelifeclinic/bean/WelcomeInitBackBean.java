/*
 * Maps a reply whose Data is the top-level WelcomeInitBean rather than a nested DataBean, so the
 * parsed payload can be saved through LitePal as it is.
 */
package com.evtavex.jinglelifeclinic.bean;

public class WelcomeInitBackBean extends BaseBackBean {

    /**
     * Data : {"GuideImages":[{"Url":"string"}]}
     */

    private WelcomeInitBean Data;

    public WelcomeInitBean getData() {
        return Data;
    }

    public void setData(WelcomeInitBean Data) {
        this.Data = Data;
    }

}
