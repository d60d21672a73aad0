/*
 * Describes one award tier: its title and subtitle, icon, amount with a unit, and a score range
 * given as minimum and maximum. All fields are set independently and read back unchanged.
 */
package com.nearme.play.model.data;

public class TaskAwardDto {

    private String title;
    /**
     * Primitive int, so an unset amount reads as 0; unit is stored separately as text.
     */
    private int amount;
    private String subtitle;
    private String icon;
    private String unit;
    /**
     * The bounds are stored independently and both default to 0; nothing here checks that minScore
     * is not above maxScore.
     */
    private int maxScore;
    private int minScore;

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the unit text as set; no formatting with the amount happens here.
     */
    public String getUnit() {
        return unit;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }
}
