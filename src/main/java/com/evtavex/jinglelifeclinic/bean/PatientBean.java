/*
 * Holds one patient entry: GuardianId, Avatar, Name and Mobile, each with a plain getter and
 * setter and no checks.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class PatientBean implements Serializable {

    /**
     * GuardianId : 0
     * Avatar : string
     * Name : string
     * Mobile : string
     */

    private int GuardianId;
    private String Avatar;
    private String Name;
    private String Mobile;

    /**
     * GuardianId reads 0 when unset. SearchBackBean declares its Patients list with this type, so
     * each search result entry is one of these objects.
     */
    public int getGuardianId() {
        return GuardianId;
    }

    public void setGuardianId(int GuardianId) {
        this.GuardianId = GuardianId;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
