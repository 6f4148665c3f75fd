/*
 * Response carrying dictionary entries in two separate lists, dic and dics, under Data. Both lists
 * hold DicBean, and either may be null.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;
import java.util.List;

public class DicBackBean extends BaseBackBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Marked Serializable, so it can go through Java serialization along with the inherited
     * Serializable response fields.
     */
    public static class DataBean implements Serializable {
        private List<DicBean> dic;
        private List<DicBean> dics;

        public List<DicBean> getDic() {
            return dic;
        }

        public void setDic(List<DicBean> dic) {
            this.dic = dic;
        }

        public List<DicBean> getDics() {
            return dics;
        }

        public void setDics(List<DicBean> dics) {
            this.dics = dics;
        }

    }
}
