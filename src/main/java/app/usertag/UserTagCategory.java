/*
 * Plain holder that groups a category id and name with its UserTag list; toString prints the list
 * through each UserTag's own toString.
 */
package app.usertag;

import java.util.List;

/**
 * 分类标签
 */
public class UserTagCategory {
    private int categoryId;
    private String name;
    private List<UserTag> userTags;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserTags(List<UserTag> userTags) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getUserTags.
        this.userTags = userTags;
    }

    @Override
    public String toString() {
        return "UserTagCategory{" +
                "categoryId=" + categoryId +
                ", name='" + name + '\'' +
                ", userTags=" + userTags +
                '}';
    }


}
