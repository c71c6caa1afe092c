/*
 * Holds one community's settings, each behind an unchecked accessor pair: elevator and rain flags
 * as ints, two extra amounts as doubles, and business time and mobile as strings.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 服务商社区设置
 */
public class CommunitySettingEntity implements Serializable {
    /**
     * The flags are ints rather than booleans, so values other than 0 and 1 are stored as given.
     */
    private int isElevator;
    private int isRain;
    /**
     * A double; it reads 0.0 when unset.
     */
    private double extraRainMoney;
    private double extraWalkupMoney;
    /**
     * Free text; nothing here parses a time range from it.
     */
    private String bussinessTime;
    private String bussinessMobile;

    public int getIsElevator() {
        return isElevator;
    }

    public void setIsElevator(int isElevator) {
        this.isElevator = isElevator;
    }

    public int getIsRain() {
        return isRain;
    }

    public void setIsRain(int isRain) {
        this.isRain = isRain;
    }

    public double getExtraRainMoney() {
        return extraRainMoney;
    }

    public void setExtraRainMoney(double extraRainMoney) {
        this.extraRainMoney = extraRainMoney;
    }

    public double getExtraWalkupMoney() {
        return extraWalkupMoney;
    }

    public void setExtraWalkupMoney(double extraWalkupMoney) {
        this.extraWalkupMoney = extraWalkupMoney;
    }

    public String getBussinessTime() {
        return bussinessTime;
    }

    public void setBussinessTime(String bussinessTime) {
        this.bussinessTime = bussinessTime;
    }

    public String getBussinessMobile() {
        return bussinessMobile;
    }

    public void setBussinessMobile(String bussinessMobile) {
        this.bussinessMobile = bussinessMobile;
    }
}
