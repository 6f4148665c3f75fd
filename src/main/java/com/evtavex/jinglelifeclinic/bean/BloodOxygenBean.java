/*
 * One blood oxygen reading with its measured values, a time string, an owner id, a mode and an
 * optional list of WaveData. All are plain fields with matching getters and setters and no
 * validation.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;
import java.util.List;

public class BloodOxygenBean implements Serializable {

    /**
     * PI is the only fractional value. The other readings are ints that default to 0 when never
     * set, so a 0 cannot be told apart from a missing value.
     */
    private double PI;
    private int SpO2;
    private int PR;
    private int State;
    private int Probe;
    /**
     * Time stays a raw string; no parsing or format check is applied here.
     */
    private String Time;
    private int guardianId;
    private int mode;
    private int Id;
    private List<WaveData> Data;

    public int getGuardianId() {
        return guardianId;
    }

    public void setGuardianId(int guardianId) {
        this.guardianId = guardianId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public double getPI() {
        return PI;
    }

    public void setPI(double PI) {
        this.PI = PI;
    }

    public int getSpO2() {
        return SpO2;
    }

    public void setSpO2(int SpO2) {
        this.SpO2 = SpO2;
    }

    public int getPR() {
        return PR;
    }

    public void setPR(int PR) {
        this.PR = PR;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getProbe() {
        return Probe;
    }

    public void setProbe(int Probe) {
        this.Probe = Probe;
    }

    public void setData(List<WaveData> Data) {
        this.Data = Data;
    }

    public List<WaveData> getData() {
        return Data;
    }
}
