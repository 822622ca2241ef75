package com.midetro.android.library.model.entity;

/**
 * 船舶档案信息(序列化为 cbinfostr)
 */
public class CbInfo {
    private String vessel = null;// 主要船名
    private String shipType = null;// 船舶种类
    private String shipLength = null;// 船长
    private String weight = null;// 载重量
    private String startCity = null;// 始发地
    private String endCity = null;// 目的地
    private String linker = null;// 联系人
    private String linkNo = null;// 电话号码
    private String mobile = null;// 手机号码
    private String qq = null;// qq
    private String remark = null;// 备注
    private String username = null;// 当前登录用户

    public String getVessel() {
        return vessel;
    }

    public void setVessel(String vessel) {
        this.vessel = vessel;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public String getShipLength() {
        return shipLength;
    }

    public void setShipLength(String shipLength) {
        this.shipLength = shipLength;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getLinker() {
        return linker;
    }

    public void setLinker(String linker) {
        this.linker = linker;
    }

    public String getLinkNo() {
        return linkNo;
    }

    public void setLinkNo(String linkNo) {
        this.linkNo = linkNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
