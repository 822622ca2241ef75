/*
 * District id and name as read from the city database; only the name has a getter.
 */
package com.midetro.android.library.area;

/**
 * 区县信息.
 */
public class District {
    private int id;
    private String name;

    public District(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
