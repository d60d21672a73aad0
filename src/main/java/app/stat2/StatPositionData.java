/*
 * Mutable record of one stat position (page, module, card, tag, item and index values) used to
 * build exposure and click stats. The constructor snapshots page, module and experiment id from
 * StatCache and stamps the creation time. Getters with a checkDefault flag, plus getOdsId, turn an
 * id that is empty, the text "null" or contains "-" into "0", and all of them except getSrcKey
 * store that "0" back. Several accessors read or write a field with a different name, such as
 * setEncryptedIdRaw writing pageName and getTargetId reading startTime. equals and hashCode
 * compare a fixed subset of the normalised values.
 */
package app.stat2;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.util.SearchStatUtil;

import java.util.List;

import log.Logger2;

public class StatPositionData {
    private String page;
    private String pageCode;
    private String cardId;
    private String tagId;
    private String sceneId;
    private String srcKey;
    private String odsId;
    private String rowId;
    private int positionIndex;
    private int gridIndex;
    private int itemIndex;
    private long startTime;
    private long duration;
    private String pageName;
    private long sendTime;
    private final String createTime;
    private List<String> itemIds;

    /**
     * Package-private, so code in this package can write it directly besides setPositionName.
     */
    String positionName;

    private String experimentId;
    private String eventId;
    private int eventType;
    /**
     * Defaults to 1 and takes part in equals and hashCode.
     */
    private int dataType = 1;
    private String extraInfo;
    private String extraId;
    private String zoneId;
    private String dataKey;
    private String dataId;
    private String traceId;
    private String valueTag;
    private String refId;
    private String encryptedId;
    private String srcId;
    private String moduleName;
    /**
     * Package-private with no setter in this class; it is read by getModuleSuffixName.
     */
    String suffix;
    private String subPosition;
    private String extraValue;
    /**
     * An Integer, so getMaxCount returns null when it was never set.
     */
    private Integer maxCount;
    private int sendCount;
    private String itemId;
    private String recordId;
    private String extraKeyValue;

    /**
     * Package-private with no setter in this class; getTypeTagValue returns it, not getTypeTag.
     */
    String mode;
    private String typeTag;
    String reason;
    String spec;

    String tagName;

    private int weight;

    private boolean exposed;
    /**
     * Read through isRefreshed and written by setFinished.
     */
    private boolean finished;

    /**
     * For example, null, "", "null" and "12-3" are invalid, while "123" is valid.
     */
    private boolean isInvalid(String id) {
        if (TextUtils.isEmpty(id) || id.equals("null") || id.contains("-")) {
            return true;
        }
        return false;
    }

    /**
     * getExperimentId may consult the tab manager and cache its answer in StatCache. createTime
     * holds the epoch milliseconds as a string and stays fixed for the object's life.
     */
    public StatPositionData() {
        this.page = StatCache.getInstance().getPage();
        this.pageCode = StatCache.getInstance().getModule();
        this.experimentId = StatCache.getInstance().getExperimentId(this.page);
        this.createTime = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Replaces experimentId with the one for the new page, so an explicit setExperimentId must
     * come after setPage to survive.
     */
    public void setPage(String page) {
        this.page = page;
        this.experimentId = StatCache.getInstance().getExperimentId(page);
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setCardId(String cardId) {
        Logger2.debug("StatPositionData", "cardId: " + cardId);
        this.cardId = cardId;
    }

    /**
     * With checkDefault the "0" replaces the stored cardId, so later calls without the flag also
     * see "0".
     */
    public String getCardId(boolean checkDefault) {
        if (checkDefault && isInvalid(this.cardId)) {
            this.cardId = "0";
        }
        return this.cardId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Applies the same rule as getCardId to tagId; getSceneId below does the same for sceneId.
     */
    public String getTag(boolean checkDefault) {
        if (checkDefault && isInvalid(this.tagId)) {
            this.tagId = "0";
        }
        return this.tagId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneId(boolean checkDefault) {
        if (checkDefault && isInvalid(this.sceneId)) {
            this.sceneId = "0";
        }
        return this.sceneId;
    }

    public void setSrcKey(String srcKey) {
        Logger2.debug("StatPositionData", "srcKey: " + srcKey);
        this.srcKey = srcKey;
    }

    /**
     * Unlike the other checked getters, this returns "0" without storing it, so srcKey keeps its
     * raw value.
     */
    public String getSrcKey(boolean checkDefault) {
        if (checkDefault && isInvalid(this.srcKey)) {
            return "0";
        }
        return srcKey;
    }

    public String getAlgId(boolean checkDefault) {
        return getSrcKey(checkDefault);
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setOdsId(String odsId) {
        Logger2.debug("StatPositionData", "odsid: " + odsId);
        this.odsId = odsId;
    }

    /**
     * Normalises without any flag and stores "0" in odsId.
     */
    public String getOdsId() {
        if (isInvalid(this.odsId)) {
            this.odsId = "0";
        }
        return this.odsId;
    }

    /**
     * Only null maps to "0", and that "0" is not stored; an empty rowId stays "".
     */
    public String getRowId() {
        return rowId == null ? "0" : rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public int getGridIndexValue() {
        return gridIndex;
    }

    public void setGridIndex(int gridIndex) {
        this.gridIndex = gridIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * The content id a card item carries in startTime.
     */
    public String getTargetId() {
        return String.valueOf(startTime);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Returns the value stored by setSendTime.
     */
    public long getInterventionId() {
        return sendTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Writes pageName, which getPageName returns and which equals and hashCode compare;
     * encryptedId is left untouched.
     */
    public void setEncryptedIdRaw(String encryptedId) {
        this.pageName = encryptedId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Returns the value set by setZoneId.
     */
    public String getContState() {
        return zoneId;
    }

    /**
     * Returns the value set by setDataKey.
     */
    public String getUniqueId() {
        return dataKey;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    /**
     * Only an empty value counts as missing here; "null" or a value containing "-" is returned
     * unchanged.
     */
    public String getDataId() {
        if (TextUtils.isEmpty(this.dataId)) {
            this.dataId = "0";
        }
        return dataId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setSubPosition(String subPosition) {
        this.subPosition = subPosition;
    }

    public String getSubPosition() {
        return subPosition;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setValueTag(String valueTag) {
        this.valueTag = valueTag;
    }

    public String getValueTag() {
        return valueTag;
    }

    /**
     * Normalises valueTag by the same rule as getCardId, so getValueTag afterwards also returns
     * "0".
     */
    public String getCardPos(boolean checkDefault) {
        if (checkDefault && isInvalid(this.valueTag)) {
            this.valueTag = "0";
        }
        return this.valueTag;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }

    /**
     * Returns mode, not typeTag; typeTag is read by getTypeTag.
     */
    public String getTypeTagValue() {
        return this.mode;
    }

    public String getTypeTag() {
        return typeTag;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    /**
     * Normalises refId by the same rule and writes the "0" back.
     */
    public String getContPos(boolean checkDefault) {
        if (checkDefault && isInvalid(this.refId)) {
            this.refId = "0";
        }
        return this.refId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setExtraKeyValue(String extraKeyValue) {
        this.extraKeyValue = extraKeyValue;
    }

    /**
     * Combines the experiment id held at this moment with the argument through
     * SearchStatUtil.combineKeys. A later setPage or setExperimentId does not recompute the
     * result, so the experiment id has to be set first.
     */
    public void setEncryptedId(String encryptedId) {
        this.encryptedId = SearchStatUtil.combineKeys(this.experimentId, encryptedId);
    }

    public String getEncryptedId() {
        return encryptedId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * For example, moduleName "hot" and suffix "2" give "hot-2", suffix "2" alone gives "-2", and
     * neither gives "".
     */
    public String getModuleSuffixName() {
        StringBuilder suffixName = new StringBuilder();
        if (!TextUtils.isEmpty(moduleName)) {
            suffixName.append(moduleName);
        }

        if (!TextUtils.isEmpty(suffix)) {
            suffixName.append("-");
            suffixName.append(suffix);
        }

        return suffixName.toString();
    }

    public String getReason() {
        return this.reason;
    }

    public String getSpec() {
        return this.spec;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Stores "0" in the same way as getCardId; equals and hashCode call it with the flag set.
     */
    public String getItemId(boolean checkDefault) {
        if (checkDefault && isInvalid(this.itemId)) {
            this.itemId = "0";
        }
        return this.itemId;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    /**
     * Returns the list passed to setItemIds itself, without making a copy.
     */
    public List<String> getGameLabels() {
        return itemIds;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPositionWeight() {
        return this.weight;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public Integer getMaxCount() {
        return this.maxCount;
    }

    public String getExtraValue() {
        return this.extraValue;
    }

    public void setSourceId(String sourceId) {
        this.srcId = sourceId;
    }

    public String getSourceId() {
        return this.srcId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPage() {
        return this.page;
    }

    public String getPageCode() {
        return this.pageCode;
    }

    /**
     * getModuleId and setModuleId share pageCode with getPageCode and setPageCode.
     */
    public String getModuleId() {
        return this.pageCode;
    }

    public void setModuleId(String moduleId) {
        setPageCode(moduleId);
    }

    /**
     * These aliases store into other fields: position into sceneId, app id into rowId, vId into
     * itemId, expItemId into experimentId, source key into srcId and card type into typeTag.
     */
    public void setPosition(String position) {
        setSceneId(position);
    }

    public void setAppId(String appId) {
        setRowId(appId);
    }

    public void setVId(String vId) {
        setItemId(vId);
    }

    public void setExpItemId(String expItemId) {
        setExperimentId(expItemId);
    }

    public void setSourceKey(String sourceKey) {
        setSourceId(sourceKey);
    }

    public void setCardType(String cardType) {
        setTypeTag(cardType);
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public boolean isExposed() {
        return this.exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public boolean isRefreshed() {
        return this.finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public String toString() {
        // Always returns an empty string, so logging this object shows none of its fields.
        return "";
    }

    /**
     * Hashes the same fields that equals compares, through the checked getters, so a call can
     * rewrite an invalid itemId, tagId, sceneId or odsId to "0". experimentId, the indexes and the
     * times are left out, so records that differ only in those share a hash.
     */
    @Override
    public int hashCode() {
        int result = getPage() != null ? getPage().hashCode() : 0;
        result = 31 * result + (getPageCode() != null ? getPageCode().hashCode() : 0);
        result = 31 * result + (getItemId(true) != null ? getItemId(true).hashCode() : 0);
        result = 31 * result + (getTag(true) != null ? getTag(true).hashCode() : 0);
        result = 31 * result + (getSceneId(true) != null ? getSceneId(true).hashCode() : 0);
        result = 31 * result + (getSrcKey(true) != null ? getSrcKey(true).hashCode() : 0);
        result = 31 * result + (getPageName() != null ? getPageName().hashCode() : 0);
        // getRowId never returns null, so this line needs no null check.
        result = 31 * result + getRowId().hashCode();
        result = 31 * result + getDataType();
        result = 31 * result + (getOdsId() != null ? getOdsId().hashCode() : 0);
        return result;
    }

    /**
     * Compares data type, page, module code, the normalised item, tag, scene, source key and ods
     * ids, row id and pageName. Like hashCode, it may write "0" into the fields of both objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass is never
        // equal to one of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StatPositionData data = (StatPositionData) o;
        if (getDataType() != data.getDataType()) {
            return false;
        }
        if (getPage() != null ? !getPage().equals(data.getPage()) : data.getPage() != null) {
            return false;
        }
        if (getPageCode() != null ? !getPageCode().equals(data.getPageCode()) : data.getPageCode() != null) {
            return false;
        }
        if (getItemId(true) != null ? !getItemId(true).equals(data.getItemId(true)) : data.getItemId(true) != null) {
            return false;
        }
        if (getTag(true) != null ? !getTag(true).equals(data.getTag(true)) : data.getTag(true) != null) {
            return false;
        }
        if (getSceneId(true) != null ? !getSceneId(true).equals(data.getSceneId(true)) : data.getSceneId(true) != null) {
            return false;
        }
        if (getSrcKey(true) != null ? !getSrcKey(true).equals(data.getSrcKey(true)) : data.getSrcKey(true)  != null) {
            return false;
        }
        if (getOdsId() != null ? !getOdsId().equals(data.getOdsId()) : data.getOdsId() != null) {
            return false;
        }
        if (!getRowId().equals(data.getRowId())) {
            return false;
        }
        if (getPageName() != null ? !getPageName().equals(data.getPageName()) : data.getPageName() != null) {
            return false;
        }
        return true;
    }
}
