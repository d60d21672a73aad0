/*
 * Extends a country entry with a section title and a flag that marks it as a header row rather
 * than a selectable country.
 */
package com.platform.usercenter.support.country;

/**
 * 国家信息的Header
 */
public class CountryHeader extends SupportCountriesProtocol.Country {

    public String title;
    public boolean isHeader;

    public CountryHeader(String title, boolean isHeader, SupportCountriesProtocol.Country country) {
        super(country);
        this.title = title;
        this.isHeader = isHeader;
    }
}
