package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

/**
 * Settlement payload; the settlement body arrives as a raw string.
 */
public class JsonSettlement {
    @JsonKeyAnnotation("type")
    public int type;
    @JsonKeyAnnotation("settlement")
    public String settlement;
}
