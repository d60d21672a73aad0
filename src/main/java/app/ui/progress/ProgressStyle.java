/*
 * Style setters for a ring progress drawable: track color, stroke width and arc color.
 */
package app.ui.progress;

public interface ProgressStyle {
    public void setBackgroundColor(int backgroundColor);

    public void setStrokeWidth(float strokeWidth);

    public void setArcColor(int arcColor);
}
