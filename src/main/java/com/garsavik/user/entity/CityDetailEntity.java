package com.garsavik.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A city of assets/city.json (item type 0), or the header row of an initial (item type 1, whose
 * name and pinyin are the initial). code is the city's area code, e.g. "330100".
 */
public class CityDetailEntity implements MultiItemEntity, Serializable {
    private String name;
    private String pinyin;
    private String code;
    private int itemType;

    public CityDetailEntity(String name, String pinyin, int itemType) {
        this.name = name;
        this.pinyin = pinyin;
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
