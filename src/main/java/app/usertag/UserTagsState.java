/*
 * Holds the selected and recommended UserTags plus a loaded flag. The flag is set on its own, so a
 * loaded state can still have null tag fields.
 */
package app.usertag;

import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;

public class UserTagsState {
    private UserTags selectedTags;
    private UserTags recommendTags;
    private boolean loaded;

    public UserTags getSelectedTags() {
        return selectedTags;
    }

    public UserTags getRecommendTags() {
        return recommendTags;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setSelectedTags(UserTags selectedTags) {
        this.selectedTags = selectedTags;
    }

    public void setRecommendTags(UserTags recommendTags) {
        this.recommendTags = recommendTags;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
