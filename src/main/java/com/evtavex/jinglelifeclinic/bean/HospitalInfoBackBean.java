/*
 * Response whose Data holds a single HospitalInfoBean under the field named User, alongside the
 * inherited error flag, code and message.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class HospitalInfoBackBean extends BaseBackBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        private HospitalInfoBean User;

        public HospitalInfoBean getUser() {
            return User;
        }

        public void setUser(HospitalInfoBean User) {
            this.User = User;
        }


    }
}
