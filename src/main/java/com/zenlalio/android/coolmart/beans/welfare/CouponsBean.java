/*
 * Describes one coupon: its id, name and remark, type and status codes with their display names,
 * validity and usage text, the purchase and discount amounts, issue and remaining counts, and the
 * apps it applies to. All fields are plain bean properties except the two Double amounts. Those
 * are nullable, and their getters substitute 0.0 for null and store it back. It implements
 * Serializable, so the AppBeanNew list must hold serializable objects for serialization to
 * succeed.
 */
package com.zenlalio.android.coolmart.beans.welfare;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;

import java.io.Serializable;
import java.util.List;

public class CouponsBean implements Serializable {
    private List<AppBeanNew> apps;
    /**
     * Nullable boxed value. Read it through getBuyAmount to get 0.0 instead of null.
     */
    private Double buyAmount;
    private int count;
    private String couponId;
    private Double discountsAmount;
    private String discountsAmountUnit;
    private String discountsDesc;
    /**
     * These are plain ints, so a count or ratio that was never set reads as 0, the same as a real
     * zero.
     */
    private int leftCount;
    private int leftRatio;
    private String name;
    private String remark;
    private int status;
    private String statusName;
    private int type;
    private String typeName;
    private String useCaption;
    private String workTerm;

    public List<AppBeanNew> getApps() {
        return this.apps;
    }

    /**
     * Replaces a null amount with 0.0 and keeps that value. The getter therefore never returns
     * null, and later toString output shows 0.0 instead of null.
     */
    public Double getBuyAmount() {
        if (this.buyAmount == null) {
            this.buyAmount = 0.0d;
        }
        return this.buyAmount;
    }

    public int getCount() {
        return this.count;
    }

    public String getCouponId() {
        return this.couponId;
    }

    /**
     * Follows the same null-to-0.0 rule as getBuyAmount, so callers can unbox the result without a
     * null check.
     */
    public Double getDiscountsAmount() {
        if (this.discountsAmount == null) {
            this.discountsAmount = 0.0d;
        }
        return this.discountsAmount;
    }

    public String getDiscountsAmountUnit() {
        return this.discountsAmountUnit;
    }

    public String getDiscountsDesc() {
        return this.discountsDesc;
    }

    public int getLeftCount() {
        return this.leftCount;
    }

    public int getLeftRatio() {
        return this.leftRatio;
    }

    public String getName() {
        return this.name;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public int getType() {
        return this.type;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getUseCaption() {
        return this.useCaption;
    }

    public String getWorkTerm() {
        return this.workTerm;
    }

    public void setApps(List<AppBeanNew> apps) {
        this.apps = apps;
    }

    /**
     * Accepts null; the next getBuyAmount call turns it back into 0.0.
     */
    public void setBuyAmount(Double buyAmount) {
        this.buyAmount = buyAmount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Accepts null; the next getDiscountsAmount call turns it back into 0.0.
     */
    public void setDiscountsAmount(Double discountsAmount) {
        this.discountsAmount = discountsAmount;
    }

    public void setDiscountsAmountUnit(String discountsAmountUnit) {
        this.discountsAmountUnit = discountsAmountUnit;
    }

    public void setDiscountsDesc(String discountsDesc) {
        this.discountsDesc = discountsDesc;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setLeftRatio(int leftRatio) {
        this.leftRatio = leftRatio;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUseCaption(String useCaption) {
        this.useCaption = useCaption;
    }

    public void setWorkTerm(String workTerm) {
        this.workTerm = workTerm;
    }

    /**
     * Leaves out discountsAmountUnit and discountsDesc. Example: a coupon never read through its
     * getters prints buyAmount=null, but after one getBuyAmount call it prints buyAmount=0.0.
     */
    public String toString() {
        return "CouponsBean{couponId='" + this.couponId + "', remark='" + this.remark + "', name='" + this.name + "', type=" + this.type + ", typeName='" + this.typeName + "', workTerm='" + this.workTerm + "', useCaption='" + this.useCaption + "', status=" + this.status + ", statusName='" + this.statusName + "', buyAmount=" + this.buyAmount + ", count=" + this.count + ", leftCount=" + this.leftCount + ", leftRatio=" + this.leftRatio + ", discountsAmount=" + this.discountsAmount + ", apps=" + this.apps + '}';
    }
}
