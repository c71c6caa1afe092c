package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One initial's group in assets/city.json: the initial and its cities.
 */
public class CityItemEntity implements Serializable {
    private String initial;
    private List<CityDetailEntity> list;

    public String getInitial() {
        return initial;
    }

    public List<CityDetailEntity> getList() {
        return list;
    }
}
