/*
 * Holds a user's profile together with Token and Timeout, as received inside the login reply.
 * Extending LitePalSupport lets the object be saved to and read from the local LitePal database.
 * Serializable lets it be passed through Java serialization. Accessors store and return values as
 * given, with no checks.
 */
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class UserBean extends LitePalSupport implements Serializable {

    /**
     * UserId : 0
     * Account : string
     * Name : string
     * NickName : string
     * Sex : 0
     * RealName : string
     * IdCard : string
     * Birthday : string
     * Avatar : string
     * Mobile : string
     * Prov : 0
     * City : 0
     * Area : 0
     * ProvName : string
     * CityName : string
     * AreaName : string
     * Address : string
     * Token : string
     * UserType : [0]
     */

    private int UserId;
    /**
     * Unlike RegisterBean, this class declares no id field. LitePal keeps its own row key, and
     * UserId stays an ordinary column copied from the reply.
     */
    private String Account;
    private String Name;
    private String NickName;
    /**
     * Sex, Prov, City and Area are int codes that read 0 when unset. Prov, City and Area each pair
     * with a name string (ProvName, CityName, AreaName), which is stored separately and never
     * derived from the code here.
     */
    private int Sex;
    private String RealName;
    private String IdCard;
    private String Birthday;
    private String Avatar;
    private String Mobile;
    private int Prov;
    private int City;
    private int Area;
    private String ProvName;
    private String CityName;
    private String AreaName;
    private String Address;
    /**
     * Token and Timeout both appear in the login reply sample, while the sample above omits
     * Timeout. Both are plain fields, so a LitePal save stores them with the profile.
     */
    private String Token;
    private int Timeout;
    /**
     * UserType is a list of ints from the reply. It is null until set, and the getter hands back
     * that same list object.
     */
    private List<Integer> UserType;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public int getTimeout() {
        return Timeout;
    }

    public void setTimeout(int Timeout) {
        this.Timeout = Timeout;
    }


    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    /**
     * Birthday is kept as a string, so it carries whatever text was set, with no date parsing
     * here.
     */
    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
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

    public int getProv() {
        return Prov;
    }

    public void setProv(int Prov) {
        this.Prov = Prov;
    }

    public int getCity() {
        return City;
    }

    public void setCity(int City) {
        this.City = City;
    }

    public int getArea() {
        return Area;
    }

    public void setArea(int Area) {
        this.Area = Area;
    }

    public String getProvName() {
        return ProvName;
    }

    public void setProvName(String ProvName) {
        this.ProvName = ProvName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public List<Integer> getUserType() {
        return UserType;
    }

    public void setUserType(List<Integer> UserType) {
        this.UserType = UserType;
    }
}
