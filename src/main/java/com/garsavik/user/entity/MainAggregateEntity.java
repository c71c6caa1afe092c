/*
 * Holds one aggregated screen payload as plain serializable fields: six single HighItemsEntity
 * sections, a list of HighItemsEntity, brand goods, a category list, an item list, a fast-buy list
 * and three URL strings. There is no logic here. Each pair of accessors only stores or returns its
 * field, which stays null until its setter runs. Lists are kept by reference, so a caller that
 * changes a list it passed in or got back also changes the list seen through this object.
 */
package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null field holds a serializable
 * object, so each entity type stored here must allow that as well.
 */
public class MainAggregateEntity implements Serializable {

    private HighItemsEntity tbLiveItemData;
    private HighItemsEntity dyLive;
    private HighItemsEntity highItems;
    private HighItemsEntity lowPricePinkageData;
    private HighItemsEntity maoChaoData;
    private HighItemsEntity freeShippingData;
    private BrandGoodsEntity brandData;
    /**
     * Stored apart from brandData, and nothing here links the two, so each must be set on its own.
     */
    private String brandDataUrl;

    public String getFastBuyUrl() {
        return fastBuyUrl;
    }

    public void setFastBuyUrl(String fastBuyUrl) {
        this.fastBuyUrl = fastBuyUrl;
    }

    /**
     * Declared after its accessors, which is fine in Java because field position inside a class
     * does not affect access.
     */
    private String fastBuyUrl;

    public String getHandSampleDataUrl() {
        return handSampleDataUrl;
    }

    public void setHandSampleDataUrl(String handSampleDataUrl) {
        this.handSampleDataUrl = handSampleDataUrl;
    }

    private String handSampleDataUrl;

    public List<CategoryListEntity> getSuperClassifies() {
        return superClassifies;
    }

    public void setSuperClassifies(List<CategoryListEntity> superClassifies) {
        this.superClassifies = superClassifies;
    }

    /**
     * The setter keeps the list reference it is given and the getter returns that same reference,
     * with no copy in either direction.
     */
    private List<CategoryListEntity> superClassifies;


    public List<ItemDetailEntity> getHandSampleDataList() {
        return handSampleDataList;
    }

    public void setHandSampleDataList(List<ItemDetailEntity> handSampleDataList) {
        this.handSampleDataList = handSampleDataList;
    }


    // 上架数据最优选
    private List<ItemDetailEntity> handSampleDataList;


    public List<FastBuyListEntity> getFastBuyList() {
        return fastBuyList;
    }

    public void setFastBuyList(List<FastBuyListEntity> fastBuyList) {
        this.fastBuyList = fastBuyList;
    }

    // 查询快速购买的热词
    private List<FastBuyListEntity> fastBuyList;


    public HighItemsEntity getDyLive() {
        return dyLive;
    }

    public void setDyLive(HighItemsEntity dyLive) {
        this.dyLive = dyLive;
    }


    // 超值推荐数据
    private List<HighItemsEntity> topItems;


    public List<HighItemsEntity> getTopItems() {
        return topItems;
    }

    public void setTopItems(List<HighItemsEntity> topItems) {
        this.topItems = topItems;
    }


    public HighItemsEntity getHighItems() {
        return highItems;
    }

    public void setHighItems(HighItemsEntity highItems) {
        this.highItems = highItems;
    }

    public HighItemsEntity getLowPricePinkageData() {
        return lowPricePinkageData;
    }

    public void setLowPricePinkageData(HighItemsEntity lowPricePinkageData) {
        this.lowPricePinkageData = lowPricePinkageData;
    }

    public HighItemsEntity getTbLiveItemData() {
        return tbLiveItemData;
    }

    public void setTbLiveItemData(HighItemsEntity tbLiveItemData) {
        this.tbLiveItemData = tbLiveItemData;
    }

    public HighItemsEntity getMaoChaoData() {
        return maoChaoData;
    }

    public void setMaoChaoData(HighItemsEntity maoChaoData) {
        this.maoChaoData = maoChaoData;
    }


    public HighItemsEntity getFreeShippingData() {
        return freeShippingData;
    }

    public void setFreeShippingData(HighItemsEntity freeShippingData) {
        this.freeShippingData = freeShippingData;
    }

    public String getBrandDataUrl() {
        return brandDataUrl;
    }

    public void setBrandDataUrl(String brandDataUrl) {
        this.brandDataUrl = brandDataUrl;
    }

    public BrandGoodsEntity getBrandData() {
        return brandData;
    }

    public void setBrandData(BrandGoodsEntity brandData) {
        this.brandData = brandData;
    }
}
