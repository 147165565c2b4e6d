/*
 * Gson fills the key from the server's JSON; the class has no setter.
 */
package com.example.spc.postermaker.model;

/**
 * The poster server's answer to the key request: the key the other calls carry.
 */
public class AuthKeyResponse {
    private String key;

    public String getKey() {
        return key;
    }
}
