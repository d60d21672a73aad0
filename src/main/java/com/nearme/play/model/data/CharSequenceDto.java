/*
 * Wraps a single CharSequence as a ResourceDto; the final field is fixed by the constructor.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

public class CharSequenceDto extends ResourceDto {
    private final CharSequence text;

    public CharSequenceDto(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
