/*
 * Keeps a fixed list of the canonical class names of the text, image and divider component types,
 * filled at construction, and hands callers a copy.
 */
package app.snippet;

import com.heytap.instant.game.web.proto.snippet.component.divide.DividerComponent;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.TextComponent;

import java.util.ArrayList;

public class ComponentNames {
    private final ArrayList<String> componentClassNames = new ArrayList<>();

    public ComponentNames() {
        componentClassNames.add(TextComponent.class.getCanonicalName());
        componentClassNames.add(ImageComponent.class.getCanonicalName());
        componentClassNames.add(DividerComponent.class.getCanonicalName());
    }

    /**
     * Returns a new list each call, so callers can change it without touching the stored names.
     */
    public ArrayList<String> getComponentClassNames() {
        return new ArrayList<>(componentClassNames);
    }
}
