/*
 * Holds the result of a real-name check: whether the user is authenticated, the age, the isAdult
 * flag and the isCountry flag. All four are primitives, so a freshly built object reads false and
 * 0 until it is set.
 */
package com.heytap.instant.game.web.proto.realName;

import io.protostuff.Tag;

public class RealNameDto {

    @Tag(1)
    private boolean isAuthentication;

    @Tag(2)
    private int age;

    @Tag(3)
    private boolean isAdult;

    @Tag(4)
    private boolean isCountry;

    /**
     * Uses a get prefix here, while the other two flags use is. Bean introspection still sees a
     * property named adult, just as it sees authentication and country.
     */
    public boolean getAdult() {
        return this.isAdult;
    }

    public int getAge() {
        return this.age;
    }

    public boolean isAuthentication() {
        return this.isAuthentication;
    }

    public boolean isCountry() {
        return this.isCountry;
    }

    public void setAdult(final boolean adult) {
        this.isAdult = adult;
    }

    public void setAge(final int age) {
        this.age = age;
    }

    public void setAuthentication(final boolean authentication) {
        this.isAuthentication = authentication;
    }

    public void setCountry(final boolean country) {
        this.isCountry = country;
    }

    @Override
    public String toString() {
        return "RealNameDto{" +
                "isAuthentication=" + this.isAuthentication +
                ", age=" + this.age +
                ", isAdult=" + this.isAdult +
                ", isCountry=" + this.isCountry +
                '}';
    }
}
