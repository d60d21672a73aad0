/*
 * Holds one page of video results: the typed video list, an untyped extra list and the next page
 * key. toString builds a log line from the games' display names.
 */
package game.video;

import com.nearme.play.model.data.entity.QgVideoInfo;

import java.util.List;

public class QgVideoListResult {
    private List<QgVideoInfo> qgVideoInfoList;
    private List            extraList;
    private String          nextPageKey;
    
    public List getExtraList() {
        return extraList;
    }
    
    public List<QgVideoInfo> getQgVideoInfoList() {
        return qgVideoInfoList;
    }
    
    public void setExtraList(List extraList) {
        this.extraList = extraList;
    }
    
    public void setQgVideoInfoList(List<QgVideoInfo> qgVideoInfoList) {
        this.qgVideoInfoList = qgVideoInfoList;
    }
    
    public void setNextPageKey(String nextPageKey) {
        this.nextPageKey = nextPageKey;
    }
    
    @Override
    public String toString() {
        StringBuilder logAppend = new StringBuilder();
        try {
            if (qgVideoInfoList != null) {
                // Each video adds its game's display name plus ", ", and one without game info
                // adds only ", ". Two videos named A and B give
                // QgVideoListResult{qgVideoInfoList=[A, B, ]}.
                for (QgVideoInfo qgVideoInfo : qgVideoInfoList) {
                    if (qgVideoInfo.getGameInfo() != null) {
                        logAppend.append(qgVideoInfo.getGameInfo().getDisplayName()).append(", ");
                    } else {
                        logAppend.append("").append(", ");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "QgVideoListResult{" + "qgVideoInfoList=" + "[" + logAppend + "]" + '}';
    }
}
