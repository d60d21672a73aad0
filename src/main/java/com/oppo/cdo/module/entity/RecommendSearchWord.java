/*
 * Serializable holder for a list of recommended search words; wordList starts as an empty
 * ArrayList rather than null.
 */
package com.oppo.cdo.module.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendSearchWord implements Serializable {

    public ArrayList<SearchWord> wordList = new ArrayList<SearchWord>();

    /**
     * Plain record with public fields; it is Serializable too, so the whole wordList can be
     * serialized with its parent.
     */
    public static class SearchWord implements Serializable {
        public int type;
        public String name;
        public String srcKey;
        public String oapExt;
    }
}
