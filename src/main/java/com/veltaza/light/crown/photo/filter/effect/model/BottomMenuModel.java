/*
 * Immutable pair of a menu item's numeric id and its label; MenuLoad numbers crop items from 1.
 */
package com.veltaza.light.crown.photo.filter.effect.model;

public class BottomMenuModel {
    private final int itemId;
    private final String name;

    public BottomMenuModel(int itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }
}
