/*
 * Gathers every part of a registration into one Parcelable object, so the registration steps can
 * hand it along and fill it in gradually. These parts are the account, basic info, company or
 * personal client info, ship archive, uploaded images and synced company accounts. When parcelled,
 * the first six parts go through Gson as JSON strings. The companies list goes through its own
 * CREATOR. Reading must follow exactly the same order as writing.
 */
package com.midetro.android.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册信息. 注册界面的各步骤共用一个对象(在参数中的 key 为 "register"), 逐步填写, 最后整体提交
 */
public class Register implements Parcelable {
    private LoginInfo user;// 账户
    private CompanyRmInfo basicInfo;// 基本信息
    private CompanyClientInfo companyInfo;// 企业客户信息
    private ConsumerClientInfo personInfo;// 个人客户信息
    private CbInfo shipArchives;// 船舶档案
    private List<ImagePathInfo> images;// 上传的图片
    private List<CompanyInfo> companies;// 同步过来的企业账号

    /**
     * Every part starts as a non-null empty object or list, so steps can fill it through the
     * getters without null checks.
     */
    public Register() {
        user = new LoginInfo();
        basicInfo = new CompanyRmInfo();
        companyInfo = new CompanyClientInfo();
        personInfo = new ConsumerClientInfo();
        shipArchives = new CbInfo();
        images = new ArrayList<>();
        companies = new ArrayList<>();
    }

    /**
     * Reads the parts in the same order writeToParcel wrote them. Any change to one method's order
     * must be made in the other, or each JSON string lands in the wrong type.
     */
    protected Register(Parcel in) {
        Gson gson = new Gson();
        user = gson.fromJson(in.readString(), LoginInfo.class);
        basicInfo = gson.fromJson(in.readString(), CompanyRmInfo.class);
        companyInfo = gson.fromJson(in.readString(), CompanyClientInfo.class);
        personInfo = gson.fromJson(in.readString(), ConsumerClientInfo.class);
        shipArchives = gson.fromJson(in.readString(), CbInfo.class);
        // The anonymous TypeToken keeps the generic element type at runtime, so Gson builds
        // ImagePathInfo elements instead of plain maps.
        images = gson.fromJson(in.readString(), new TypeToken<List<ImagePathInfo>>() {
        }.getType());
        // companies are read last because writeTypedList writes them last.
        companies = in.createTypedArrayList(CompanyInfo.CREATOR);
    }

    public static final Creator<Register> CREATOR = new Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel in) {
            return new Register(in);
        }

        @Override
        public Register[] newArray(int size) {
            return new Register[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        dest.writeString(gson.toJson(user));
        dest.writeString(gson.toJson(basicInfo));
        dest.writeString(gson.toJson(companyInfo));
        dest.writeString(gson.toJson(personInfo));
        dest.writeString(gson.toJson(shipArchives));
        dest.writeString(gson.toJson(images));
        // CompanyInfo must itself be Parcelable for this call. It is matched by
        // createTypedArrayList with CompanyInfo.CREATOR on the reading side.
        dest.writeTypedList(companies);
    }

    public LoginInfo getUser() {
        return user;
    }

    public CompanyRmInfo getBasicInfo() {
        return basicInfo;
    }

    public CompanyClientInfo getCompanyInfo() {
        return companyInfo;
    }

    public ConsumerClientInfo getPersonInfo() {
        return personInfo;
    }

    public CbInfo getShipArchives() {
        return shipArchives;
    }

    public List<ImagePathInfo> getImages() {
        return images;
    }

    public List<CompanyInfo> getCompanies() {
        return companies;
    }

    /**
     * This replaces the list reference instead of copying it. Later changes through the caller's
     * list show up here.
     */
    public void setCompanies(List<CompanyInfo> companies) {
        this.companies = companies;
    }
}
