package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A pickup point of the estate (express station) with the pickup codes added for it. Two entries
 * are equal when they name the same point, so a copy finds its row in the full list.
 */
public class PickupAddressEntity implements Serializable {
    private String name;
    private String address;
    private int addressType;
    private boolean select;
    private List<ExpressInfoEntity> items;

    public PickupAddressEntity(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public List<ExpressInfoEntity> getItems() {
        return items;
    }

    public void setItems(List<ExpressInfoEntity> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PickupAddressEntity)) {
            return false;
        }
        PickupAddressEntity other = (PickupAddressEntity) o;
        return Objects.equals(name, other.name) && Objects.equals(address, other.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, address);
    }

    public PickupAddressEntity(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
