package app.snippet.item;

import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;

/**
 * An image row: the picture and its size as the server gave it, which the renderer keeps in
 * proportion at the row's width.
 */
public class ImageComponentBean extends ListItem {

    private String imageUrl;
    private int imageWidth;
    private int imageHeight;

    public ImageComponentBean(ImageComponent component) {
        super(component);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
