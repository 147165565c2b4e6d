/*
 * A Gson-filled server category with a read-only id and name.
 */
package com.example.spc.postermaker.model;

/**
 * One poster category of the server. The id comes as a string.
 */
public class Category {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
