/*
 * Contract for named shape content that is handed the contents placed before and after it.
 */
package app.anim.shape;

import java.util.List;

public interface ShapeContent {
    String getName();

    void setContents(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter);
}
