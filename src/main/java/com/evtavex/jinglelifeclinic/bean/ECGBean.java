/*
 * One ECG record: Time, HR, Leadoff, Max, Result and two ids as fields, plus a list of WaveData,
 * with getters and setters and no checks.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;
import java.util.List;

public class ECGBean implements Serializable {

    private String Time;
    private int HR;
    private int Leadoff;
    /**
     * Max is a plain int; no relation to the Data list is enforced here.
     */
    private int Max;
    private List<WaveData> Data;
    private int guardianId;
    private int Id;
    private int Result;

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getHR() {
        return HR;
    }

    public void setHR(int HR) {
        this.HR = HR;
    }

    public int getLeadoff() {
        return Leadoff;
    }

    public void setLeadoff(int Leadoff) {
        this.Leadoff = Leadoff;
    }

    public int getMax() {
        return Max;
    }

    public void setMax(int Max) {
        this.Max = Max;
    }

    /**
     * The list is stored by reference and not copied, so later changes to the caller's list show
     * up here.
     */
    public void setData(List<WaveData> Data) {
        this.Data = Data;
    }

    public int getGuardianId() {
        return guardianId;
    }

    public void setGuardianId(int guardianId) {
        this.guardianId = guardianId;
    }

    public List<WaveData> getData() {
        return Data;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }


}
