/*
 * Wraps one String as a ResourceDto; the final field is fixed by the constructor.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

public class TextDto extends ResourceDto {
    private final String text;

    public TextDto(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
