/*
 * One dictionary entry (a display name, a stored value and a type), persisted through LitePal
 * because it extends LitePalSupport.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DicBean extends LitePalSupport implements Serializable {

    /**
     * LitePal maps each field name to a column, so renaming a field changes the stored table.
     */
    private String DisplayName;
    private String DicValue;
    private String Type;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }

    public String getDicValue() {
        return DicValue;
    }

    public void setDicValue(String DicValue) {
        this.DicValue = DicValue;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

}
