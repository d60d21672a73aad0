/*
 * Plain holder for one key and one value, both strings.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class Bloackbord {
    public String key;
    public String value;
}
