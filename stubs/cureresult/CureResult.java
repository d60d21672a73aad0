package cureresult;

import java.io.Serializable;

// Stand-in for the hot-fix SDK's patch result: whether the patch applied, its file and the error if it failed.
public class CureResult implements Serializable {

    public boolean success;
    public String patchPath;
    public Throwable error;

    @Override
    public String toString() {
        return "CureResult{success=" + success + ", patchPath=" + patchPath + ", error=" + error + "}";
    }
}
