/*
 * Plain holder for a user's profile fields. The getters never return null: an unset or null field
 * reads as an empty string. toString prints the raw fields instead, so unset fields appear there
 * as "null".
 */
package com.zenlalio.account.api;

public class CPUserInfo {

    private String avatarUrl; // 头像
    private String birthday; // 生日
    private String email; // 邮件地址
    private String gender; // 性别
    private String nickName; // 昵称
    private String phone; // 常用手机

    /**
     * Every getter below applies the same null-to-empty rule, while the setters store whatever
     * they are given, including null.
     */
    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    /**
     * There is no validation or trimming. A null passed here is returned as an empty string by
     * getAvatarUrl but printed as "null" by toString.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "CPUserInfo{" +
                "avatarUrl='" + avatarUrl + '\'' +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
