/*
 * A game tag with a numeric id and a name, mapped by Gson from the JSON keys id and name; GameInfo
 * keeps lists of these.
 */
package com.nearme.play.model.data.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GameTag implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;

    @Override
    public String toString() {
        return "GameTag{id=" + this.id + ", name='" + this.name + '\'' + '}';
    }
}
