/*
 * Vessel record made of twelve string fields, each null until set. Every field has a setter, but
 * only the vessel name has a getter; the other values are written here and not read anywhere in
 * this class.
 */
package com.midetro.android.library.model.entity;

/**
 * 船舶档案信息(序列化为 cbinfostr)
 */
public class CbInfo {
    private String vessel = null;// 主要船名
    private String shipType = null;// 船舶种类
    /**
     * Length and weight are kept as the strings given, so no number or unit check happens here.
     */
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

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public void setShipLength(String shipLength) {
        this.shipLength = shipLength;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setLinker(String linker) {
        this.linker = linker;
    }

    public void setLinkNo(String linkNo) {
        this.linkNo = linkNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
