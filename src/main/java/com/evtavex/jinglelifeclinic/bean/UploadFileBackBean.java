// 上传文件的返回：Data.FilePath 为文件的访问地址
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class UploadFileBackBean extends BaseBackBean {

    /**
     * Data : {"FilePath":"string"}
     */

    private DataBean Data;

    /**
     * Data matches the response key shown above letter for letter, including case, and is null
     * until set.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        /**
         * Read through getData().getFilePath(); both Data and this field can be null.
         */
        private String FilePath;

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }
    }
}
