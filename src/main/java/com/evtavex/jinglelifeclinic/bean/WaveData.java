/*
 * Holds one sample with an int Value and an int Pulse, both 0 until set.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class WaveData implements Serializable {

    /**
     * Value : 0
     */

    private int Value = 0;

    /**
     * Pulse : 0
     */
    private int Pulse;

    public int getValue() {
        return Value;
    }

    /**
     * An explicit no-arg constructor keeps creation without arguments available even if another
     * constructor is added.
     */
    public WaveData() {
    }

    public void setValue(int value) {
        Value = value;
    }

    public int getPulse() {
        return Pulse;
    }

    public void setPulse(int pulse) {
        Pulse = pulse;
    }
}
