/*
 * One blood sugar reading with a value, time, unit, state, owner id and record id.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class BloodSugarBean implements Serializable {

    /**
     * Boxed Float, unlike the int fields, so it is null when no value is set; unboxing that null
     * into a float throws NullPointerException.
     */
    private Float Value;
    private String Time;
    private String Unit;
    private int State;
    private int guardianId;
    private int Id;

    public int getGuardianId() {
        return guardianId;
    }

    public void setGuardianId(int guardianId) {
        this.guardianId = guardianId;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getUnit() {
        return Unit;
    }

    /**
     * Unit is stored as given; Value is never converted by it.
     */
    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }



    public Float getValue() {
        return Value;
    }

    public void setValue(Float Value) {
        this.Value = Value;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

}
