/*
 * Mutable holder of display strings (name, icon, description, URL, summary, label and color), each
 * null until a setter assigns it, with no behavior beyond accessors.
 */
package banner;

public class ExtraInfo {

    /**
     * The fields are package-private, so other classes in banner can read or write them without
     * going through the accessors.
     */
    String name = null;
    String icon = null;
    String desc = null;
    String url = null;
    String summary = null;
    String label = null;
    String color = null;

    public String getUrl() {
        return this.url;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getName() {
        return this.name;
    }


    public String getColor() {
        return this.color;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setUrl(String mUrl) {
        this.url = mUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
