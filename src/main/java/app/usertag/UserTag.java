/*
 * Gson-mapped tag record holding an id, a count, text and a category. Equality and hashing use
 * tagId alone, so tags with the same id but a different count or content act as one in sets and
 * map keys.
 */
package app.usertag;

import com.google.gson.annotations.SerializedName;

/**
 * 记录标签
 *
 */
public class UserTag{
    /**
     * Each serialized name matches its field name, so the JSON keys map one to one.
     */
    @SerializedName("tagId")
    private int tagId;
    @SerializedName("tagCount")
    private int tagCount;
    @SerializedName("content")
    private String content;

    @SerializedName("category")
    private int category;

    public String getContent() {
        return content;
    }

    public int getTagCount() {
        return tagCount;
    }


    public int getTagId(){
        return tagId;
    }

    public void setCategory(int category){
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        // Any argument that is not a UserTag, including null, is unequal.
        if(obj instanceof UserTag){
            return this.tagId == ((UserTag) obj).tagId;
        }
        return false;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    /**
     * The hash uses tagId only, as equals does. Example: tagId 5 gives 31 + 5 = 36.
     */
    @Override
    public int hashCode() {
        int result=1;
        result=result*31 + tagId;
        return result;
    }

    @Override
    public String toString() {
        return "UserTag{" +
                "tagId=" + tagId +
                ", tagCount=" + tagCount +
                ", content='" + content + '\'' +
                ", category=" + category +
                '}';
    }
}
