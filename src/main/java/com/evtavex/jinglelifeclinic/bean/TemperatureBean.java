/*
 * Holds one reading from the temperature list: Id, a Time string, ProbeOff and State ints, a
 * double Value and a Unit string. It also holds a guardianId that the reply sample does not
 * contain.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class TemperatureBean implements Serializable {

    /**
     * Id : 0
     * Time : string
     * ProbeOff : 0
     * Value : 0
     * State : 0
     * Unit : string
     */

    private int Id;
    private String Time;
    private int ProbeOff;
    /**
     * Value is a double, although the sample shows 0, so fractional values are kept rather than
     * truncated.
     */
    private double Value;
    private int State;
    private String Unit;

    /**
     * guardianId is in lower camel case, unlike the capitalised reply fields. A mapper binding the
     * sample keys leaves it at 0 unless the payload has that exact key or setGuardianId is called.
     */
    private int guardianId;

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

    public int getProbeOff() {
        return ProbeOff;
    }

    public void setProbeOff(int ProbeOff) {
        this.ProbeOff = ProbeOff;
    }

    public double getValue() {
        return Value;
    }

    public void setValue(double Value) {
        this.Value = Value;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public int getGuardianId() {
        return guardianId;
    }

    public void setGuardianId(int guardianId) {
        this.guardianId = guardianId;
    }
}
