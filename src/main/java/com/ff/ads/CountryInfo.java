package com.ff.ads;

/**
 * The IP-country lookup's answer (Gson); only the country code is read.
 */
public class CountryInfo {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
