/*
 * Holds the values of one text row in plain fields that callers fill through the setters; the
 * constructor only passes the TextComponent on to ListItem and sets none of them.
 */
package app.snippet.item;

import com.heytap.instant.game.web.proto.snippet.component.text.TextComponent;

/**
 * A text row: the text (HTML) and how it is drawn. A text colour of -1 leaves the view's own.
 */
public class TextComponentData extends ListItem {

    /**
     * Null until setText is called; getText returns whatever was set, HTML markup included.
     */
    private String text;
    /**
     * The other fields keep Java's defaults (false, 0 or 0.0f) until set; only textColor has its
     * own starting value.
     */
    private boolean bold;
    private int textColor = -1;
    private int textAlignment;
    private int textSize;
    private int borderColor;
    private int borderSize;
    private float letterSpacing;
    private float lineSpacing;

    public TextComponentData(TextComponent component) {
        super(component);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
}
