/*
 * Maps a reply whose Data holds a DataBean with one User carrying Name, Mobile and IMEI strings,
 * on top of whatever BaseBackBean holds.
 */
package com.evtavex.jinglelifeclinic.bean;

public class ScanCustomerInfoBean extends BaseBackBean {
    /**
     * Data : {"User":{"Name":"string","Mobile":"string","IMEI":"string"}}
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
         * User : {"Name":"string","Mobile":"string","IMEI":"string"}
         */

        private UserBean User;

        /**
         * Inside this DataBean, UserBean resolves to the nested class below, not to the package's
         * top-level UserBean. Its value therefore has no LitePal save methods and cannot be passed
         * where that other type is expected.
         */
        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        /**
         * It is public and static, so it can be created without an outer instance. All three
         * fields stay null until set.
         */
        public static class UserBean {
            /**
             * Name : string
             * Mobile : string
             * IMEI : string
             */

            private String Name;
            private String Mobile;
            private String IMEI;

            public String getIMEI() {
                return IMEI;
            }

            public void setIMEI(String IMEI) {
                this.IMEI = IMEI;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }
        }
    }
}
