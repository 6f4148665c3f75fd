/*
 * Plain holder for four text fields. Because it extends LitePalSupport, it can be stored locally
 * through LitePal, and it is also Serializable, so it can be written out as one object.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class AboutBean extends LitePalSupport implements Serializable {

    /**
     * LitePal derives column names from field names, so renaming any of these four changes the
     * shape of the stored table.
     */
    private String UserProtocol;
    private String Serviceprotocol;
    private String WeiXinMP;
    private String JinglelifeIntroduce;

    public String getUserProtocol() {
        return UserProtocol;
    }

    public void setUserProtocol(String UserProtocol) {
        this.UserProtocol = UserProtocol;
    }

    public String getServiceprotocol() {
        return Serviceprotocol;
    }

    public void setServiceprotocol(String Serviceprotocol) {
        this.Serviceprotocol = Serviceprotocol;
    }

    public String getWeiXinMP() {
        return WeiXinMP;
    }

    public void setWeiXinMP(String WeiXinMP) {
        this.WeiXinMP = WeiXinMP;
    }

    public String getJinglelifeIntroduce() {
        return JinglelifeIntroduce;
    }

    public void setJinglelifeIntroduce(String JinglelifeIntroduce) {
        this.JinglelifeIntroduce = JinglelifeIntroduce;
    }
}
