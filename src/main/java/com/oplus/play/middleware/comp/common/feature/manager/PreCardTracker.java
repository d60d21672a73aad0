/*
 * Holds what is known about the previously seen card in one shared ExtraInfo and adds it to
 * statistics events. recordCard fills the ExtraInfo from a CardDto, using its generic fields (url,
 * desc, color, icon, name) for card values. applyPreCard copies those fields into a StatAgent as
 * pre_* parameters and then sends it. Because the tracker is itself a PageContext, reportPreCard
 * uses it as the source.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import banner.ExtraInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import page.PageContext;

/**
 * @Description: 前置卡片跟踪类（前置卡是上一张卡的信息）元素信息保存
 */
public class PreCardTracker implements PageContext {

    private static PreCardTracker instance;
    private boolean reported = false;

    /**
     * Field use, traced through recordCard and applyPreCard: a card with cardId 345, srcCardPos 2,
     * odsId "ods9", pageId 12 and current module "m1" stores url "345", desc "2", color "ods9",
     * icon "12" and name "m1". These are reported as pre_card_id, pre_card_pos, pre_ods_id,
     * pre_page_id and pre_module_id.
     */
    ExtraInfo preCardInfo;

    private PreCardTracker() {
        preCardInfo = new ExtraInfo();
    }

    public synchronized static PreCardTracker getInstance() {
        if (instance == null) {
            instance = new PreCardTracker();
        }
        return instance;
    }

    @Override
    public ExtraInfo getPreCardInfo() {
        return preCardInfo;
    }

    /**
     * 埋点增加参数及上报
     */
    public void reportPreCard(StatAgent statAgent) {
        applyPreCard(statAgent, this);
    }

    /**
     * 将前置卡信息加入埋点后上报
     *
     * @param statAgent 统计对象
     * @param preContext 源提供前置卡对象
     */
    public void applyPreCard(StatAgent statAgent, PageContext preContext) {
        // A non-null statAgent is always sent, but the pre fields are added only when both the
        // context and its info exist. pre_page_id and pre_module_id keep any value the caller
        // already set, while the other three are added regardless.
        if (preContext != null) {
            ExtraInfo preCardInfo = preContext.getPreCardInfo();
            if (preCardInfo != null && statAgent != null) {
                statAgent
                        .add("pre_card_id", preCardInfo.getUrl())
                        .add("pre_card_pos", preCardInfo.getDesc())
                        .add("pre_ods_id", preCardInfo.getColor());
                if (!statAgent.contains("pre_page_id")) {
                    statAgent.add("pre_page_id", preCardInfo.getIcon());
                }
                if (!statAgent.contains("pre_module_id")) {
                    statAgent.add("pre_module_id", preCardInfo.getName());
                }
                statAgent.send();
            } else {
                if (statAgent != null) {
                    statAgent.send();
                }
            }
        } else {
            if (statAgent != null) {
                statAgent.send();
            }
        }
    }

    public String getPreCardId() {
        return preCardInfo.getUrl();
    }

    /**
     * Returns the module id kept in name; FullscreenStatReporter reports it as pre_mod_id.
     */
    public String getPreCardPos() {
        return preCardInfo.getName();
    }

    public String getPrePageId() {
        return preCardInfo.getIcon();
    }

    public void markReported() {
        reported = true;
    }

    public void setPreCardId(String preCardId) {
        preCardInfo.setUrl(preCardId);
    }

    public void setPreCardPos(String s) {
        preCardInfo.setDesc(s);
    }

    public void setPrePageId(String prePageId) {
        preCardInfo.setName(prePageId);
    }

    public void setPreModuleId(String s) {
        preCardInfo.setColor(s);
    }

    public void setPreOdsId(String s) {
        preCardInfo.setIcon(s);
    }

    /**
     * Replaces the object the setters write into. If null is set, the getters and setters throw,
     * while applyPreCard just sends without pre fields.
     */
    public void setPreCardInfo(ExtraInfo preCardInfo) {
        this.preCardInfo = preCardInfo;
    }

    public void setPreExtra(String preExtra) {
        preCardInfo.setLabel(preExtra);
    }

    public void recordCard(CardDto cardDto) {
        if (cardDto == null) {
            return;
        }
        markReported();
        setPrePageId(StatCache.getInstance().getModule());
        setPreOdsId(String.valueOf(cardDto.getPageId()));
        setPreCardId(String.valueOf(cardDto.getCardId()));
        setPreCardPos(String.valueOf(cardDto.getSrcCardPos()));
        setPreModuleId(cardDto.getOdsId());
    }

    /**
     * Marks the tracker as reported only for a non-null resource, yet always hands the resource,
     * null included, to the data provider.
     */
    public void recordResource(ResourceDto resourceDto) {
        if (resourceDto != null) {
            markReported();
        }
        AppBusinessFacade.INSTANCE.getDataProvider().saveResource(resourceDto);
    }
}
