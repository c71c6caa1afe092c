/*
 * Holds one list of CityItemEntity as city, with a getter, a setter and a debug toString.
 */
package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;

public class AllCityEntity implements Serializable {

    private List<CityItemEntity> city;

    public List<CityItemEntity> getCity() {
        return city;
    }

    public void setCity(List<CityItemEntity> city) {
        this.city = city;
    }

    @Override
    public String toString() {
        // A null list prints as city=null; otherwise each element's own toString appears in list
        // order.
        return "AllCityEntity{" +
                "city=" + city +
                '}';
    }
}
