/*
 * Collects a hospital registration form: login credentials, hospital identity and location codes,
 * the person in charge, the SMS code and strings for the document images. Extending LitePalSupport
 * lets an instance be saved to and loaded from the local LitePal database as a row. Serializable
 * lets the same object be passed through Java serialization. The accessors store and return values
 * as given, with no validation between fields.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RegisterBean extends LitePalSupport implements Serializable {

    /**
     * Account : string
     * Password : string
     * ConfirmPwd : string
     * HospitalLogo : string
     * HospitalName : string
     * BusinessLicenseRegNo : string
     * HospitalProv : 0
     * HospitalCity : 0
     * HospitalArea : 0
     * HospitalAddress : string
     * LeaderName : string
     * LeaderMobile : string
     * SmsCode : string
     * LeaderIdCard : string
     * LeaderEmail : string
     * IdCardFront : string
     * IdCardBack : string
     * BusinessLicense : string
     * PracticingLicense : string
     */
    private int id;
    private String Account;
    /**
     * Password and ConfirmPwd are stored independently, and this class never compares them.
     */
    private String Password;
    private String ConfirmPwd;
    /**
     * Unlike HospitalInfoBean, this form has HospitalLogo, Password and ConfirmPwd but no Avatar,
     * UserId or location name strings. The two classes share many field names, yet no code here
     * converts one into the other.
     */
    private String HospitalLogo;
    private String HospitalName;
    private String BusinessLicenseRegNo;
    /**
     * Location is held only as int codes. Each reads 0 when unset, the same as an explicit code of
     * 0.
     */
    private int HospitalProv;
    private int HospitalCity;
    private int HospitalArea;
    private String HospitalAddress;
    private String LeaderName;
    private String LeaderMobile;
    /**
     * Every non-static field here, Password and SmsCode included, is an ordinary field, so a
     * LitePal save writes each of them as a column of the row.
     */
    private String SmsCode;
    private String LeaderIdCard;
    private String LeaderEmail;
    private String IdCardFront;
    private String IdCardBack;
    private String BusinessLicense;
    private String PracticingLicense;

    public String getAccount() {
        return Account;
    }

    /**
     * Setters take lower-camel parameters and assign the capitalised field directly. The names
     * differ in their first letter, so no this prefix is needed.
     */
    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getConfirmPwd() {
        return ConfirmPwd;
    }

    public void setConfirmPwd(String confirmPwd) {
        ConfirmPwd = confirmPwd;
    }

    public String getHospitalLogo() {
        return HospitalLogo;
    }

    public void setHospitalLogo(String hospitalLogo) {
        HospitalLogo = hospitalLogo;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getBusinessLicenseRegNo() {
        return BusinessLicenseRegNo;
    }

    public void setBusinessLicenseRegNo(String businessLicenseRegNo) {
        BusinessLicenseRegNo = businessLicenseRegNo;
    }

    public int getHospitalProv() {
        return HospitalProv;
    }

    public void setHospitalProv(int hospitalProv) {
        HospitalProv = hospitalProv;
    }

    public int getHospitalCity() {
        return HospitalCity;
    }

    public void setHospitalCity(int hospitalCity) {
        HospitalCity = hospitalCity;
    }

    public int getHospitalArea() {
        return HospitalArea;
    }

    public void setHospitalArea(int hospitalArea) {
        HospitalArea = hospitalArea;
    }

    public String getHospitalAddress() {
        return HospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        HospitalAddress = hospitalAddress;
    }

    public String getLeaderName() {
        return LeaderName;
    }

    public void setLeaderName(String leaderName) {
        LeaderName = leaderName;
    }

    public String getLeaderMobile() {
        return LeaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        LeaderMobile = leaderMobile;
    }

    public String getSmsCode() {
        return SmsCode;
    }

    public void setSmsCode(String smsCode) {
        SmsCode = smsCode;
    }

    public String getLeaderIdCard() {
        return LeaderIdCard;
    }

    public void setLeaderIdCard(String leaderIdCard) {
        LeaderIdCard = leaderIdCard;
    }

    public String getLeaderEmail() {
        return LeaderEmail;
    }

    public void setLeaderEmail(String leaderEmail) {
        LeaderEmail = leaderEmail;
    }

    public String getIdCardFront() {
        return IdCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        IdCardFront = idCardFront;
    }

    public String getIdCardBack() {
        return IdCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        IdCardBack = idCardBack;
    }

    public String getBusinessLicense() {
        return BusinessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        BusinessLicense = businessLicense;
    }

    public String getPracticingLicense() {
        return PracticingLicense;
    }

    public void setPracticingLicense(String practicingLicense) {
        PracticingLicense = practicingLicense;
    }

    /**
     * LitePal treats a field named id as the generated primary key and assigns it on save. Before
     * the first save it reads 0 unless setId was called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
