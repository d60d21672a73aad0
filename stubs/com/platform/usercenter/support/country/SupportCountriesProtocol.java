// Stand-in for the account SDK's SupportCountriesProtocol: asks the account server for the countries it serves; with no server, nothing is fetched.
package com.platform.usercenter.support.country;

import java.io.Serializable;

public class SupportCountriesProtocol {

    public void sendRequest(int requestTag) {
    }

    /**
     * A country: its name, ISO code and calling code.
     */
    public static class Country implements Serializable {

        private static final long serialVersionUID = 1L;


        public String name;
        public String code;
        public String mobilePrefix;
        public String callingCode;
        public String countryCode;

        public Country() {
        }

        public Country(String name, String code, String callingCode) {
            this.name = name;
            this.code = code;
            this.mobilePrefix = callingCode;
            this.callingCode = callingCode;
            this.countryCode = callingCode;
        }

        public Country(Country country) {
            if (country != null) {
                name = country.name;
                code = country.code;
                mobilePrefix = country.mobilePrefix;
                callingCode = country.callingCode;
                countryCode = country.countryCode;
            }
        }
    }
}
