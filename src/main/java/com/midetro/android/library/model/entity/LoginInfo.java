/*
 * Account data that serves both as the registration login part of Register and as returned user
 * information. It holds the name, the password with its confirmation copy, a state, an enterprise
 * code and a mobile number.
 */
package com.midetro.android.library.model.entity;

/**
 * 登录用户信息: 注册时的账户(序列化为 loginstr), 也是 getUserInfo 返回的用户信息
 */
public class LoginInfo {
    private String userName = null;// 用户名
    private String password = null;// 密码
    /**
     * The confirmation is stored next to password so both travel together in one object. Nothing
     * in this class checks that they match.
     */
    private String passwordAgain = null;// 确认密码
    /**
     * state has a setter but no getter, so its value is only read back through serialization.
     */
    private String state = null;// 状态
    private String compCode = null;// 企业编码
    private String mobile = null;// 手机号码

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
