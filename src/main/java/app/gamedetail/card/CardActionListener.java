/*
 * Callbacks that the card renderers use to pass item, tag, date and span selections back to their
 * owner.
 */
package app.gamedetail.card;

import android.view.View;

import java.util.List;

/**
 * 卡片操作监听器
 */
public interface CardActionListener {
    void onRankingItemClicked(Integer index, Long appId, Long timestamp, Integer position);
    void onTagsClicked(List<String> tags, String targetUrl, View view, int clickPos);

    void onDateSelected(Long endTime);

    void onSpanSelected(int index, long count);

}
