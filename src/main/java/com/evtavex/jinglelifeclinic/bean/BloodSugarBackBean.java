/*
 * Wraps one page of blood sugar records under Data, next to the status fields it inherits. No
 * logic runs on set or get, so a missing Data, Pager or list reaches callers as null.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.util.List;

public class BloodSugarBackBean extends BaseBackBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Holds the pager and the BloodSugar list; because it is static nested, it can be created on
     * its own.
     */
    public static class DataBean {

        private PagerBean Pager;
        private List<BloodSugarBean> BloodSugar;

        public PagerBean getPager() {
            return Pager;
        }

        public void setPager(PagerBean Pager) {
            this.Pager = Pager;
        }

        public List<BloodSugarBean> getBloodSugar() {
            return BloodSugar;
        }

        public void setBloodSugar(List<BloodSugarBean> BloodSugar) {
            this.BloodSugar = BloodSugar;
        }

        /**
         * Five paging ints, stored as given. For example, a Total of 25 with a PageSize of 10 does
         * not set PageCount to 3 here; PageCount stays whatever was set.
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
