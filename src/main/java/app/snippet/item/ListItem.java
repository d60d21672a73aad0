package app.snippet.item;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * One row of a component list (a game detail page, a snippet page): the model made from a server
 * component, with the styles all components share. The list's renderers pick a row's view by the
 * model's class. Spacing arrays are in pixels, ordered left, top, right, bottom.
 */
public class ListItem {

    private final Component component;
    private int backgroundColor;
    private String backgroundUrl;
    private int gravity;
    private int[] margin;
    private int[] padding;
    /**
     * Corner radii as the server gave them (dp), and converted to pixels.
     */
    private float[] cornerRadiusRaw;
    private float[] cornerRadiusPx;

    public ListItem(Component component) {
        this.component = component;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int[] getMargin() {
        return margin;
    }

    public int[] getMargins() {
        return margin;
    }

    public void setMargin(int[] margin) {
        this.margin = margin;
    }

    public int[] getPadding() {
        return padding;
    }

    public int[] getPaddings() {
        return padding;
    }

    public void setPadding(int[] padding) {
        this.padding = padding;
    }

    public float[] getCornerRadii() {
        return cornerRadiusRaw;
    }

    public void setCornerRadiusRaw(float[] cornerRadiusRaw) {
        this.cornerRadiusRaw = cornerRadiusRaw;
    }

    public void setCornerRadiusPx(float[] cornerRadiusPx) {
        this.cornerRadiusPx = cornerRadiusPx;
    }
}
