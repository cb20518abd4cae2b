// Stand-in for the Huawei Mobile Services SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.location;

public class HWLocation {
    private String countryCode;
    private String countryName;
    private String state;
    private String city;
    private String county;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }
}
