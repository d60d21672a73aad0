/*
 * Collects trim path contents and applies each one to a given path through
 * GraphicsUtils.applyTrimPath, last added first, changing that path in place.
 */
package app.anim.shape;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import utils.GraphicsUtils;

public class PathTrimmer {

    private final List<TrimPathContent> trimPaths = new ArrayList<>();

    void addTrimPath(TrimPathContent trimPath) {
        this.trimPaths.add(trimPath);
    }

    public void trimPath(Path path) {
        for (int i = trimPaths.size() - 1; i >= 0; i--) {
            GraphicsUtils.applyTrimPath(path, trimPaths.get(i));
        }
    }
}
