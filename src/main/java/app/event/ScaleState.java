/*
 * A mutable triple of scale, total and index with no range checks, so an index past total or a
 * negative scale is stored as given; all start at zero.
 */
package app.event;

public final class ScaleState {
    private float scale;
    private int total;
    private int index;

    public float getScale() {
        return this.scale;
    }

    public int getTotal() {
        return this.total;
    }

    public int getIndex() {
        return this.index;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
