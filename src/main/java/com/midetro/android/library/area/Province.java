/*
 * Immutable province id and name; the id is the value to pass to CityRepository.getCities.
 */
package com.midetro.android.library.area;

/**
 * 省份信息.
 */
public class Province {
    private int id;
    private String name;

    public Province(int id, String name) {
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
