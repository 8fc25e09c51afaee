/*
 * Stand-in for HMS Core's API key (the Huawei SDK is not served): names an API a client adds.
 */
package com.huawei.hms.api;

public class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
