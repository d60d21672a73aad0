/*
 * Recommend-page game list: page type 2 selects page_2.dat and events for location 2, and each
 * update posts a CategoryGameListUpdateEvent carrying its source.
 */
package app.home;

import app.category.event.CategoryGameListUpdateEvent;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

public class RecommendListManager extends BaseGameListManager implements RecommendListComponent {
    public RecommendListManager() {
        // Registration lets the inherited subscriber methods receive page events.
        EventBusHelper.register(this);
    }

    @Override
    protected void notifyListUpdated(String from) {
        //发送列表资源更新事件
        EventBusHelper.post(new CategoryGameListUpdateEvent(from));
    }

    @Override
    protected int getPageType() {
        return 2;
    }

}
