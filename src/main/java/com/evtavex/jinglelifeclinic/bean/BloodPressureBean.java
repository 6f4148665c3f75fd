/*
 * One blood pressure reading: systole, diastole, rate, state and grade as ints, and time, unit and
 * a message as strings, with an owner id and a record id. It only gives field access; no checks
 * tie the values together.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class BloodPressureBean implements Serializable {

    /**
     * No check keeps Systole above Diastole or within any range; the ints default to 0 when unset.
     */
    private int Systole;
    private int Diastole;
    private int HRState;
    private int PR;
    private int Grade;
    private String Time;
    /**
     * Unit is a free string carried alongside the values; it is never used to convert them.
     */
    private String Unit;
    private int guardianId;
    private String grrMsgint;
    /**
     * Id and guardianId are separate ints, and neither is generated here.
     */
    private int Id;

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public int getSystole() {
        return Systole;
    }

    public void setSystole(int Systole) {
        this.Systole = Systole;
    }

    public int getDiastole() {
        return Diastole;
    }

    public void setDiastole(int Diastole) {
        this.Diastole = Diastole;
    }

    public int getHRState() {
        return HRState;
    }

    public void setHRState(int HRState) {
        this.HRState = HRState;
    }

    public int getPR() {
        return PR;
    }

    public void setPR(int PR) {
        this.PR = PR;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int Grade) {
        this.Grade = Grade;
    }



    public int getGuardianId() {
        return guardianId;
    }

    public void setGuardianId(int guardianId) {
        this.guardianId = guardianId;
    }

    public String getGrrMsgint() {
        return grrMsgint;
    }

    public void setGrrMsgint(String grrMsgint) {
        this.grrMsgint = grrMsgint;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
}
