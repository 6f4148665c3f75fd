/*
 * Carries one banner's Url and a nullable isLoad flag. It implements Parcelable so it can travel
 * in an Android Parcel. writeToParcel and the protected constructor must write and read the same
 * fields in the same order.
 */
package com.evtavex.jinglelifeclinic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WelcomeBannerBean implements Parcelable {
    /**
     * Url : .../img/1.png
     * isLoad : true
     */

    private String Url;
    private Boolean isLoad;

    protected WelcomeBannerBean(Parcel in) {
        Url = in.readString();
        byte tmpIsLoad = in.readByte();
        // isLoad travels as one byte: null as 0, true as 1, false as 2. Reading 2 gives a nonzero
        // byte that is not 1, so false comes back. Any byte other than 0 or 1 also reads as false.
        isLoad = tmpIsLoad == 0 ? null : tmpIsLoad == 1;
    }

    /**
     * Android reads this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<WelcomeBannerBean> CREATOR = new Creator<WelcomeBannerBean>() {
        @Override
        public WelcomeBannerBean createFromParcel(Parcel in) {
            return new WelcomeBannerBean(in);
        }

        @Override
        public WelcomeBannerBean[] newArray(int size) {
            return new WelcomeBannerBean[size];
        }
    };

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public Boolean getLoad() {
        return isLoad;
    }

    public void setLoad(Boolean load) {
        isLoad = load;
    }

    public WelcomeBannerBean(String url, Boolean load) {
        Url = url;
        isLoad = load;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Url);
        dest.writeByte((byte) (isLoad == null ? 0 : isLoad ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
