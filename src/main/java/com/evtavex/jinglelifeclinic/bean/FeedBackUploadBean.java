/*
 * Feedback submission payload: text content, a mobile number, an images string, a feedback type
 * given by id, code and name, a remark, and a list of attached file entries. Nothing here checks
 * that the type id, code and name agree, or that the images string matches FileList.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBackUploadBean implements Serializable {

    /**
     * Field names mix lowercase and capitalized forms. Keep each exactly as it is, since any
     * mapping by field name depends on the exact spelling.
     */
    private String content;
    private String mobile;
    private String images;
    private int FeedbackTypeId;
    private String FeedbackTypeCode;
    private String FeedbackTypeName;
    private String Remark;
    /**
     * FileList is stored by reference; nothing copies it or replaces a null with an empty list.
     */
    private List<FileListBean> FileList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getFeedbackTypeId() {
        return FeedbackTypeId;
    }

    public void setFeedbackTypeId(int FeedbackTypeId) {
        this.FeedbackTypeId = FeedbackTypeId;
    }

    public String getFeedbackTypeCode() {
        return FeedbackTypeCode;
    }

    public void setFeedbackTypeCode(String FeedbackTypeCode) {
        this.FeedbackTypeCode = FeedbackTypeCode;
    }

    public String getFeedbackTypeName() {
        return FeedbackTypeName;
    }

    public void setFeedbackTypeName(String FeedbackTypeName) {
        this.FeedbackTypeName = FeedbackTypeName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public List<FileListBean> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileListBean> FileList) {
        this.FileList = FileList;
    }

    /**
     * Static nested and Serializable, so each attached entry is serialized along with the parent
     * payload.
     */
    public static class FileListBean implements Serializable {

        private String FileName;
        private String FilePath;
        /**
         * FileSize is an int, so it holds at most 2,147,483,647 in whatever unit the caller uses;
         * nothing checks it against the file itself.
         */
        private int FileSize;
        private String FileType;

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        public int getFileSize() {
            return FileSize;
        }

        public void setFileSize(int FileSize) {
            this.FileSize = FileSize;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }
    }
}
