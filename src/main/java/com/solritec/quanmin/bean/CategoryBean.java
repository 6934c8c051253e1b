/*
 * Holds one wallpaper category's id, name and type; the two-argument constructor gives type 0.
 */
package com.solritec.quanmin.bean;

/**
 * A wallpaper category tab.
 */
public class CategoryBean {
    public int id;
    public String name;
    public int type;

    public CategoryBean(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public CategoryBean(int id, String name) {
        this(id, name, 0);
    }
}
