/*
 * Fragment variant of GoldAssignmentFragment that reports a page-show stat event each time it
 * becomes visible. It builds stat page info from the PageConfig ids for key 103 and pushes the
 * page and source ids into the global reporter. The event's module and page ids come from
 * StatManager.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.os.Bundle;
import android.view.View;

import statcenter.StatCenter;

import com.nearme.play.common.stat.StatManager;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.common.stat.PageStatTracker;
import com.oplus.play.module.welfare.component.export.assignment.GoldAssignmentFragment;

import pageconfig.PageConfig;

import statinfo.StatPageInfo;

@Deprecated
public class WelfareFragmentNew extends GoldAssignmentFragment {
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // The tracker is reset before the page-show report is built.
        PageStatTracker.reset();
        StatCenter.getReporter().report(
                statevent.EventBuilder.Factory.create()
                        .wrap(StatReporter.create().event(StatEvent.PAGE_SHOW,
                                        StatReporter.params(true))
                                .put("module_id", StatManager.getInstance().getModuleId())
                                .put("page_id", StatManager.getInstance().getPageId())
                        ));
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // ids[0] becomes the page id and ids[1] the source id; for ids {12, -1} the source id is
        // null because negatives are dropped.
        int[] ids = PageConfig.instance.get().getIds(103);
        StatPageInfo pageInfo = new StatPageInfo(String.valueOf(ids[0]), "5102");
        pageInfo.setSourceId(ids[1] < 0 ? null : String.valueOf(ids[1]));
        // Sets the reporter's shared page and source ids as a side effect, so later reports use
        // this page's values.
        StatCenter.getReporter().setPageId(pageInfo.pageId);
        StatCenter.getReporter().setSourceId(pageInfo.sourceId);
        return pageInfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
