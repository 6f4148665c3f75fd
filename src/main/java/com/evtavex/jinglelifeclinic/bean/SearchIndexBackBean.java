/*
 * Maps a reply whose Data holds two string lists, Hots and Latelys, on top of whatever
 * BaseBackBean holds.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.util.List;

public class SearchIndexBackBean extends BaseBackBean {
    /**
     * Data : {"Hots":["string"],"Latelys":["string"]}
     */

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * Both lists are null until set. The getters return the stored list object itself, so
         * changing a returned list changes this bean.
         */
        private List<String> Hots;
        private List<String> Latelys;

        public List<String> getHots() {
            return Hots;
        }

        public void setHots(List<String> Hots) {
            this.Hots = Hots;
        }

        public List<String> getLatelys() {
            return Latelys;
        }

        public void setLatelys(List<String> Latelys) {
            this.Latelys = Latelys;
        }
    }
}
