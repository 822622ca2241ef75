/*
 * Immutable city id and name, as read row by row from the city database; there are no setters.
 */
package com.midetro.android.library.area;

/**
 * 城市信息.
 */
public class City {
    private int id;
    private String name;

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
