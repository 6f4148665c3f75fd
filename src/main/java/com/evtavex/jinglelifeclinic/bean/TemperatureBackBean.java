/*
 * Maps a paged reply of temperature readings. Data carries a Pager with paging counters and a
 * Temperature list of TemperatureBean entries, on top of whatever BaseBackBean holds. It matches
 * SearchBackBean in shape but declares its own nested types.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.util.List;

public class TemperatureBackBean extends BaseBackBean {
    /**
     * Data : {"Temperature":[{"Id":0,"Time":"string","ProbeOff":0,"Value":0,"State":0,"Unit":"string"}],"Pager":{"PageSize":0,"Skip":0,"PageIndex":0,"PageCount":0,"Total":0}}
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
         * PageSize : 0
         * Skip : 0
         * PageIndex : 0
         * PageCount : 0
         * Total : 0
         */

        private PagerBean Pager;
        /**
         * The list field is named Temperature, singular, to match the key in the sample above.
         * Each entry is a top-level TemperatureBean, whose guardianId is not part of that sample.
         */
        private List<TemperatureBean> Temperature;

        public PagerBean getPager() {
            return Pager;
        }

        public void setPager(PagerBean Pager) {
            this.Pager = Pager;
        }

        /**
         * Returns the stored list itself or null; no empty-list default is applied.
         */
        public List<TemperatureBean> getTemperature() {
            return Temperature;
        }

        public void setTemperature(List<TemperatureBean> Temperature) {
            this.Temperature = Temperature;
        }

        /**
         * Has the same five int counters as the PagerBean in SearchBackBean but is a distinct
         * class, so code reading pagers has to be written against each type.
         */
        public static class PagerBean {
            private int PageSize;
            private int Skip;
            private int PageIndex;
            private int PageCount;
            private int Total;

            public int getPageSize() {
                return PageSize;
            }

            public void setPageSize(int PageSize) {
                this.PageSize = PageSize;
            }

            public int getSkip() {
                return Skip;
            }

            public void setSkip(int Skip) {
                this.Skip = Skip;
            }

            public int getPageIndex() {
                return PageIndex;
            }

            public void setPageIndex(int PageIndex) {
                this.PageIndex = PageIndex;
            }

            public int getPageCount() {
                return PageCount;
            }

            public void setPageCount(int PageCount) {
                this.PageCount = PageCount;
            }

            public int getTotal() {
                return Total;
            }

            public void setTotal(int Total) {
                this.Total = Total;
            }
        }

    }
}
