/*
 * Describes one element of a sliding media strip: direction, sequence, type, the media url and a
 * cover url. All fields are boxed numbers or Strings and stay null until set.
 */
package app.gamedetail.model;

public class VisibleMediaData {

    private Integer direction;
    private Integer sequence;
    private Integer type;
    private String url;
    private String coverUrl;

    public Integer getSequence() {
        return sequence;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getDirection() {
        return direction;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a one-line text of direction, type, url and coverUrl, wrapping both urls in single
     * quotes. A null url therefore prints as url='null'.
     */
    @Override
    public String toString() {
        return "VisibleMedia{" +
                "direction=" + direction +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                '}';
    }
}
