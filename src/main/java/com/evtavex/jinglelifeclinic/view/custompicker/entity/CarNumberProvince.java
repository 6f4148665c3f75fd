/*
 * Supplies, for a one-character province name, the letter codes that the picker's second wheel
 * lists under it. Each province is a LinkageFirst item whose id and display text are both that
 * name. getSeconds builds a fresh list of CarNumberCity items on every call: it fills a letter
 * range, then adds or removes single codes. The removals go through List.remove, so they only take
 * effect if CarNumberCity treats two items with the same code as equal.
 */
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no child list; the children are rebuilt from the name each time getSeconds is called.
 */
public class CarNumberProvince implements LinkageFirst<CarNumberCity> {


    /**
     * Province character. It is also the id, the display text and the switch key in getSeconds.
     */
    private String name;

    public CarNumberProvince(String name) {
        this.name = name;
    }


    /**
     * Returns the name itself, so two provinces with the same character have equal ids.
     */
    @Override
    public Object getId() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * A new list is built on each call, so callers may change it without affecting later calls. A
     * name that matches no case yields an empty list, and a null name makes the string switch
     * throw NullPointerException.
     */
    @Override
    public List<CarNumberCity> getSeconds() {
        List<CarNumberCity> datas = new ArrayList<>();
        switch (name) {
            case "京":
                for (char ch = 'A'; ch <= 'M'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.add(new CarNumberCity("Y"));
                break;
            case "津":
                for (char ch = 'A'; ch <= 'H'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                break;
            case "冀":
                for (char ch = 'A'; ch <= 'H'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                // J, R, S and T follow the eight codes A to H, giving twelve.
                datas.add(new CarNumberCity("J"));
                datas.add(new CarNumberCity("R"));
                datas.add(new CarNumberCity("S"));
                datas.add(new CarNumberCity("T"));
                break;
            case "晋":
                for (char ch = 'A'; ch <= 'M'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));

                }
                datas.remove(new CarNumberCity("G"));

                datas.remove(new CarNumberCity("I"));
                break;
            case "蒙":
                for (char ch = 'A'; ch <= 'M'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                break;
            case "辽":
                for (char ch = 'A'; ch <= 'P'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
            case "吉":
                for (char ch = 'A'; ch <= 'K'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                break;
            case "黑":
                for (char ch = 'A'; ch <= 'R'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
            case "沪":
                // Only A to D plus R, so five codes.
                for (char ch = 'A'; ch <= 'D'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.add(new CarNumberCity("R"));
                break;
            case "苏":
                for (char ch = 'A'; ch <= 'N'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                break;
            case "浙":
                for (char ch = 'A'; ch <= 'L'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                break;
            case "皖":
                for (char ch = 'A'; ch <= 'S'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
            case "闽":
                for (char ch = 'A'; ch <= 'K'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                break;
            case "赣":
                for (char ch = 'A'; ch <= 'M'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                break;
            case "鲁":
                for (char ch = 'A'; ch <= 'V'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                datas.remove(new CarNumberCity("Y"));
                datas.add(new CarNumberCity("Y"));
                break;
            case "豫":
                for (char ch = 'A'; ch <= 'U'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                datas.remove(new CarNumberCity("Y"));
                break;
            case "鄂":
                for (char ch = 'A'; ch <= 'S'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
            case "湘":
                for (char ch = 'A'; ch <= 'N'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                datas.add(new CarNumberCity("U"));
                break;
            case "粤":
                for (char ch = 'A'; ch <= 'Z'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
            case "桂":
                for (char ch = 'A'; ch <= 'P'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                datas.add(new CarNumberCity("R"));
                break;
            // Both names fall through to the same A to E range.
            case "琼":
            case "宁":
                for (char ch = 'A'; ch <= 'E'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                break;
            case "渝":
                for (char ch = 'A'; ch <= 'D'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("D"));
                datas.remove(new CarNumberCity("E"));
                break;
            case "川":
                for (char ch = 'A'; ch <= 'Z'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("G"));
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
            // Shared by both names: A to J without I, nine codes.
            case "贵":
            case "藏":
                for (char ch = 'A'; ch <= 'J'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                break;
            case "云":
                datas.add(new CarNumberCity("A-V"));

                for (char ch = 'A'; ch <= 'S'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("B"));
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
            case "陕":
                for (char ch = 'A'; ch <= 'K'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                // V is appended after A to K without I, so the list has eleven codes ending in V.
                datas.add(new CarNumberCity("V"));
                break;
            case "甘":
                for (char ch = 'A'; ch <= 'P'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
            case "青":
                for (char ch = 'A'; ch <= 'H'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                break;
            case "新":
                for (char ch = 'A'; ch <= 'R'; ch++) {
                    datas.add(new CarNumberCity(String.valueOf(ch)));
                }
                datas.remove(new CarNumberCity("I"));
                datas.remove(new CarNumberCity("O"));
                break;
        }

        return datas;
    }

    /**
     * Debug text only: name= followed by the province character.
     */
    @Override
    public String toString() {
        return "name=" + name;
    }

}
