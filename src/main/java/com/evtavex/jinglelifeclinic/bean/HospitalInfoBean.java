/*
 * Holds one hospital account's profile as a mutable value object. It keeps a user id and login
 * account, the hospital's name, registration number and address, the person in charge with their
 * contact details, and string fields for document images. Every field is read and written only
 * through its own getter and setter, with no checks or derived values. Implementing Serializable
 * lets a filled instance be passed whole through Java serialization.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

public class HospitalInfoBean implements Serializable {

    /**
     * UserId : 0
     * Account : string
     * Avatar : string
     * Mobile : string
     * LeaderMobile : string
     * LeaderIdCard : string
     * LeaderEmail : string
     * HospitalName : string
     * BusinessLicenseRegNo : string
     * HospitalProv : 0
     * HospitalProvName : string
     * HospitalCity : 0
     * HospitalCityName : string
     * HospitalArea : 0
     * HospitalAreaName : string
     * HospitalAddress : string
     * IdCardFront : string
     * IdCardBack : string
     * BusinessLicense : string
     * PracticingLicense : string
     * LeaderName : string
     * SmsCode : string
     */

    private int UserId;
    /**
     * Field names copy the capitalised keys of the sample above letter for letter. Keep that
     * spelling when renaming, because a mapper that binds by field name would leave a renamed
     * field at its default.
     */
    private String Account;
    private String Avatar;
    private String Mobile;
    /**
     * Mobile belongs to the account itself, while LeaderMobile, LeaderIdCard, LeaderEmail and
     * LeaderName describe the person in charge. The two phone numbers are separate fields and
     * nothing here requires them to match.
     */
    private String LeaderMobile;
    private String LeaderIdCard;
    private String LeaderEmail;
    private String HospitalName;
    private String BusinessLicenseRegNo;
    /**
     * The location is kept twice. HospitalProv, HospitalCity and HospitalArea are int codes, and
     * each has a matching name string (HospitalProvName and so on). Nothing here keeps a code and
     * its name in step, so setting one leaves the other unchanged.
     */
    private int HospitalProv;
    private String HospitalProvName;
    private int HospitalCity;
    private String HospitalCityName;
    private int HospitalArea;
    private String HospitalAreaName;
    private String HospitalAddress;
    /**
     * IdCardFront, IdCardBack, BusinessLicense and PracticingLicense are plain strings. This class
     * holds them as given and does not check their content.
     */
    private String IdCardFront;
    private String IdCardBack;
    private String BusinessLicense;
    private String PracticingLicense;
    private String LeaderName;
    /**
     * SmsCode sits in the same object as the profile data, so anything that serializes the whole
     * bean carries it too.
     */
    private String SmsCode;

    /**
     * Unset int fields such as UserId, HospitalProv, HospitalCity and HospitalArea read as 0, and
     * unset String fields read as null. A 0 or null here therefore cannot be told apart from a
     * value explicitly set to that.
     */
    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getAccount() {
        return Account;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or validation.
     */
    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getLeaderMobile() {
        return LeaderMobile;
    }

    public void setLeaderMobile(String LeaderMobile) {
        this.LeaderMobile = LeaderMobile;
    }

    public String getLeaderIdCard() {
        return LeaderIdCard;
    }

    public void setLeaderIdCard(String LeaderIdCard) {
        this.LeaderIdCard = LeaderIdCard;
    }

    public String getLeaderEmail() {
        return LeaderEmail;
    }

    public void setLeaderEmail(String LeaderEmail) {
        this.LeaderEmail = LeaderEmail;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String HospitalName) {
        this.HospitalName = HospitalName;
    }

    public String getBusinessLicenseRegNo() {
        return BusinessLicenseRegNo;
    }

    public void setBusinessLicenseRegNo(String BusinessLicenseRegNo) {
        this.BusinessLicenseRegNo = BusinessLicenseRegNo;
    }

    public int getHospitalProv() {
        return HospitalProv;
    }

    public void setHospitalProv(int HospitalProv) {
        this.HospitalProv = HospitalProv;
    }

    public String getHospitalProvName() {
        return HospitalProvName;
    }

    public void setHospitalProvName(String HospitalProvName) {
        this.HospitalProvName = HospitalProvName;
    }

    public int getHospitalCity() {
        return HospitalCity;
    }

    public void setHospitalCity(int HospitalCity) {
        this.HospitalCity = HospitalCity;
    }

    public String getHospitalCityName() {
        return HospitalCityName;
    }

    public void setHospitalCityName(String HospitalCityName) {
        this.HospitalCityName = HospitalCityName;
    }

    public int getHospitalArea() {
        return HospitalArea;
    }

    public void setHospitalArea(int HospitalArea) {
        this.HospitalArea = HospitalArea;
    }

    public String getHospitalAreaName() {
        return HospitalAreaName;
    }

    public void setHospitalAreaName(String HospitalAreaName) {
        this.HospitalAreaName = HospitalAreaName;
    }

    public String getHospitalAddress() {
        return HospitalAddress;
    }

    public void setHospitalAddress(String HospitalAddress) {
        this.HospitalAddress = HospitalAddress;
    }

    public String getIdCardFront() {
        return IdCardFront;
    }

    public void setIdCardFront(String IdCardFront) {
        this.IdCardFront = IdCardFront;
    }

    public String getIdCardBack() {
        return IdCardBack;
    }

    public void setIdCardBack(String IdCardBack) {
        this.IdCardBack = IdCardBack;
    }

    public String getBusinessLicense() {
        return BusinessLicense;
    }

    public void setBusinessLicense(String BusinessLicense) {
        this.BusinessLicense = BusinessLicense;
    }

    public String getPracticingLicense() {
        return PracticingLicense;
    }

    public void setPracticingLicense(String PracticingLicense) {
        this.PracticingLicense = PracticingLicense;
    }

    public String getLeaderName() {
        return LeaderName;
    }

    public void setLeaderName(String LeaderName) {
        this.LeaderName = LeaderName;
    }

    public String getSmsCode() {
        return SmsCode;
    }

    public void setSmsCode(String SmsCode) {
        this.SmsCode = SmsCode;
    }
}
