/*
 * Maps the login reply, adding a Data payload to whatever BaseBackBean holds. Data wraps a
 * DataBean whose User field is the package's UserBean, so the user, including Token and Timeout,
 * arrives as one persistable object.
 */
package com.evtavex.jinglelifeclinic.bean;

public class LoginBackBean extends BaseBackBean {

    /**
     * Data : {"User":{"UserId":0,"Account":"string","Name":"string","NickName":"string","Sex":0,"RealName":"string","IdCard":"string","Birthday":"string","Avatar":"string","Mobile":"string","Prov":0,"City":0,"Area":0,"ProvName":"string","CityName":"string","AreaName":"string","Address":"string","Token":"string","Timeout":0,"UserType":[0]}}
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
         * User : {"UserId":0,"Account":"string","Name":"string","NickName":"string","Sex":0,"RealName":"string","IdCard":"string","Birthday":"string","Avatar":"string","Mobile":"string","Prov":0,"City":0,"Area":0,"ProvName":"string","CityName":"string","AreaName":"string","Address":"string","Token":"string","Timeout":0,"UserType":[0]}
         */

        private UserBean User;

        /**
         * User is the top-level UserBean of this package, not a nested class. It is null until
         * set, as is Data, so getData().getUser() is only reachable after checking both.
         */
        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

    }
}
