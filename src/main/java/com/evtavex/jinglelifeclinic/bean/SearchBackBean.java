/*
 * Maps a paged patient search reply. On top of whatever BaseBackBean holds, Data carries a Pager
 * with paging counters and a Patients list of PatientBean entries. Both are filled only through
 * their setters and are null until then.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.util.List;

public class SearchBackBean extends BaseBackBean {
    /**
     * Data : {"Patients":[{"GuardianId":0,"Avatar":"string","Name":"string","Mobile":"string"}],"Pager":{"PageSize":0,"Skip":0,"PageIndex":0,"PageCount":0,"Total":0}}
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
         * Patients uses the top-level PatientBean, so each entry is Serializable on its own. No
         * getter replaces a null list with an empty one.
         */
        private List<PatientBean> Patients;

        public PagerBean getPager() {
            return Pager;
        }

        public void setPager(PagerBean Pager) {
            this.Pager = Pager;
        }

        public List<PatientBean> getPatients() {
            return Patients;
        }

        public void setPatients(List<PatientBean> Patients) {
            this.Patients = Patients;
        }

        /**
         * This is a separate type from the identically shaped PagerBean in TemperatureBackBean. A
         * pager from one reply cannot be assigned to the other without copying its five ints.
         */
        public static class PagerBean {
            /**
             * All five counters are plain ints taken as given. None is computed or checked against
             * the others here, and each reads 0 when unset.
             */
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
