/*
 * Keeps a per-tag list of log-upload tasks as '#'-joined JSON entries, held in the pushInfo string
 * and mirrored in shared preferences under storageKey. The scanning methods first reload pushInfo
 * from storage when it is empty, then split it on '#', parse each piece with parseTaskDto and act
 * on the parsed tasks. Edits are written back through toJsonString. addPushInfo changes only the
 * in-memory string, so savePushInfo is needed to persist additions, as resetSrcAndPush does. The
 * scans set the trace manager's current task, pass finished tasks of this business to the context
 * for upload, and drop expired or unlisted tasks.
 */
package app.trace.upload;

import android.text.TextUtils;

import storage.SharedPrefsHelper;

import com.heytap.log.dto.TraceConfigDto;

import logging.LogContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiConfigManager {
    private static final String TAG = "NearX-HLog_MultiConfigManager";

    private String tag;
    /**
     * 本地存储的日志上传任务
     * "#" : 分割标识符
     */
    private String pushInfo;
    /**
     * 保存配置信息key
     */
    private String storageKey;

    /**
     * The constructor overwrites this from keepDays; removeExpiredTasks drops entries whose
     * endTime lies further than this in the past.
     */
    private long expireMillis = 86400000 * 7l;

    private LogContext context;

    /**
     * Time of the last accepted checkAllPushTask pass; starting at 0 lets the first call through
     * the 15-second throttle.
     */
    private long lastCheckTime = 0;
    /**
     * Set by reloadIfChanged when storage differs from memory; refreshEffortTask then rereads
     * storage even if pushInfo is non-empty, and clears the flag.
     */
    private boolean dirty = false;

    public MultiConfigManager(LogContext context, String tag) {
        this.context = context;
        // keepDays is multiplied by a long literal so the product is computed in long; e.g. 3 days
        // gives 259,200,000 ms.
        expireMillis = context.getConfig().getKeepDays() * 86400000L;
        this.tag = tag;
        // Each tag gets its own preference key, so managers built with different tags keep
        // separate task lists.
        storageKey = "opush-nx-dto-" + tag;
        //在内存中缓存最新的上传信息
        refreshLatestTask();
    }

    /**
     * Appends one raw entry to the in-memory list only; nothing is persisted here. An entry whose
     * traceId is already stored is ignored, but input that fails to parse is still appended, since
     * the duplicate check applies only to a parsed dto.
     */
    public synchronized void addPushInfo(String pushInfo) {
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }

        TraceConfigDto dto = parseTaskDto(pushInfo);
        if (dto != null && containsTask(dto)) {
            return;
        }

        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }

        // Every entry is prefixed with '#', so the string starts with a separator; e.g. adding A
        // then B to an empty store gives '#A#B', which splits into '', 'A', 'B', and parseTaskDto
        // discards the empty piece.
        this.pushInfo += "#" + pushInfo;
    }

    /**
     * 定时轮询任务是否要上传标记为已经上传
     */
    public void checkAllPushTask() {
        long now = System.currentTimeMillis();
        // Skips calls arriving within 15,000 ms of the previous accepted one; e.g. after a pass at
        // t=100,000 the next runs only from t=115,000.
        if (now < lastCheckTime + 15 * 1000) {
            context.debug(TAG, "检查是否需要上传太频繁,忽略");
            return;
        }
        lastCheckTime = now;

        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(this.pushInfo)) {
            return;
        }
        context.debug(TAG, "checkAllPushTask existPushInfo : " + pushInfo);
        //执行清理任务
        removeExpiredTasks();
        // The split uses pushInfo as rebuilt by removeExpiredTasks, so entries removed there are
        // not checked.
        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return;
        }
        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if (dto == null) {
                continue;
            }

            // Entries already marked uploaded (isUploaded 1) and entries with source 1 are not
            // uploaded from here.
            if ((dto.getIsUploaded() == 1) || (dto.getSrc() == 1)) {
                context.debug(TAG, "checkAllPushTask dto 已经上传或者kit任务 : " + dto.getTraceId());
                continue;
            }

            // Only tasks of the configured business whose endTime has passed are uploaded; a task
            // still inside its window waits for a later pass.
            if (context.getConfig().getBusiness().equalsIgnoreCase(dto.getBusiness()) && System.currentTimeMillis() > dto.getEndTime()) {
                context.uploadTask(dto, false);
            }
        }
    }

    /**
     * Drops each parsed entry whose endTime is more than expireMillis in the past; e.g. with 7
     * keep days an entry that ended 8 days ago goes, one that ended 6 days ago stays.
     */
    public void removeExpiredTasks() {
        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return;
        }
        // The loop walks the array split before any removal; each removeTask rebuilds pushInfo,
        // and the write after it stores the result again.
        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if (dto != null && (System.currentTimeMillis() - dto.getEndTime()) > expireMillis) {
                removeTask(dto.getTraceId());
                SharedPrefsHelper.getInstance().putString(storageKey, pushInfo);
            }
        }
    }

    /**
     * Serializes a task into the action/content envelope parseTaskDto accepts, under the stored
     * key names (timesPerDay as configurationChecks, queueSize as maxLogInCache, src as source,
     * isUploaded as isUpload). Null input or a JSON error gives an empty string, which the rebuild
     * loops skip.
     */
    public String toJsonString(TraceConfigDto dto) {
        if (dto == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "enable_log_upload");
            JSONObject content = new JSONObject();
            content.put("business", dto.getBusiness());
            content.put("traceId", dto.getTraceId());
            content.put("imei", dto.getImei());
            content.put("openId", dto.getOpenid());
            content.put("registrationId", "");
            content.put("beginTime", dto.getBeginTime());
            content.put("endTime", dto.getEndTime());
            content.put("force", dto.getForce());
            content.put("tracePkg", dto.getTracePkg());
            content.put("level", dto.getLevel());
            content.put("console", dto.getConsole());
            content.put("maxLogSize", dto.getMaxLogSize());
            content.put("configurationChecks", dto.getTimesPerDay());
            content.put("maxLogInCache", dto.getQueueSize());
            content.put("nearxTraceSimpleRate", dto.getSample());
            content.put("keyWords", dto.getKeyWords());
            content.put("source", dto.getSrc());
            content.put("isUpload", dto.getIsUploaded());

            jsonObject.put("content", content);
            return jsonObject.toString();
        } catch (JSONException e) {
            context.getLogger().e(TAG, e.toString());
            return "";
        }
    }

    /**
     * Empties both the stored value and the in-memory copy, so later reloads also find nothing.
     */
    public void clearPushInfo() {
        SharedPrefsHelper.getInstance().putString(storageKey, "");
        pushInfo = "";
    }

    /**
     * Rebuilds the list without any entry whose traceId matches, then persists it. Every matching
     * entry is removed, not just the first, and unparseable pieces are dropped from the rebuilt
     * string.
     */
    public void removeTask(long traceId) {
        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }

        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        List<TraceConfigDto> all = new ArrayList<>();
        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return;
        }
        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if (dto != null && traceId != dto.getTraceId()) {
                context.debug(TAG, "不需要删除指定info 信息 : " + j);
                all.add(dto);
            } else {
                if (dto == null)
                    continue;
                context.debug(TAG, "删除指定info 信息 : " + j);
                context.debug(TAG, "删除指定traceid 信息 : " + traceId);
                context.debug(TAG, "删除指定existPushInfo 信息 : " + pushInfo);
            }
        }
        //缓存中重新更新所有的上传信息
        if (all.size() >= 0) {
            context.debug(TAG, "不需要删除指定info 信息 : " + all);
            // This block runs for any list, so when nothing survives, pushInfo and storage both
            // become the empty string.
            String reBuildRggPushInfo = "";
            for (TraceConfigDto dto : all) {
                if (dto == null) {
                    continue;
                }
                String job = toJsonString(dto);
                if (!TextUtils.isEmpty(job)) {
                    // Re-serializing with a '#' prefix restores the '#A#B' layout that addPushInfo
                    // builds.
                    reBuildRggPushInfo += ("#" + job);
                }
            }

            pushInfo = reBuildRggPushInfo;
            context.debug(TAG, "删除后existPushInfo 信息 : " + pushInfo);
            SharedPrefsHelper.getInstance().putString(storageKey, pushInfo);
        }
    }

    /**
     * Picks the highest traceId among entries of the configured business; e.g. traceIds 5, 9, 7
     * yield 9. With no matching entry the current task is left unchanged.
     */
    public void refreshLatestTask() {
        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }

        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return;
        }
        TraceConfigDto maxDto = null;
        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if (dto == null) {
                continue;
            }
            // Only entries of this business are considered. Later entries replace the first one only
            // if their traceId is larger.
            if (!context.getConfig().getBusiness().equalsIgnoreCase(dto.getBusiness())) {
                continue;
            }
            if (maxDto == null) {
                maxDto = dto;
            } else if (dto.getTraceId() > maxDto.getTraceId() && context.getConfig().getBusiness().equalsIgnoreCase(dto.getBusiness())) {
                maxDto = dto;
            }
        }
        //找到最大的traceid 则设置为当前任务
        if (maxDto != null) {
            context.getTraceManager().setCurrentTask(maxDto);
        }
    }

    /**
     * Chooses among entries whose isEffort() is true: the first such entry seeds the choice
     * whatever its business, and a later one replaces it only with a larger traceId and the
     * configured business. If none qualify, the current task is set to null.
     */
    public synchronized void refreshEffortTask(long traceId) {
        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo) || dirty) {
            // Clearing the flag here means a single reload is forced per reloadIfChanged change.
            dirty = false;
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return;
        }
        TraceConfigDto maxDto = null;
        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if (dto == null) {
                continue;
            }

            if (maxDto == null && dto.isEffort()) {
                maxDto = dto;
            } else if (dto.isEffort() && dto.getTraceId() > maxDto.getTraceId() && context.getConfig().getBusiness().equalsIgnoreCase(dto.getBusiness())) {
                maxDto = dto;
            }
        }
        //找到最大的traceid 则设置为当前任务
        if (maxDto != null && maxDto.isEffort()) {
            context.getTraceManager().setCurrentTask(maxDto);
        } else {
            context.getTraceManager().setCurrentTask(null);
        }
    }

    /**
     * Returns the first parsed entry with the given traceId, or null when there is none or nothing
     * is stored.
     */
    public TraceConfigDto findTaskByTraceId(long traceId) {
        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return null;
        }
        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return null;
        }

        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if (dto != null && traceId == dto.getTraceId()) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Returns null when nothing is stored, otherwise a new list of every entry that parses, which
     * may be empty.
     */
    public List<TraceConfigDto> getAllTasks() {
        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return null;
        }

        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return null;
        }

        List<TraceConfigDto> result = new ArrayList<>();
        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if (dto != null) {
                result.add(dto);
            }
        }
        return result;
    }

    /**
     * Matches on traceId alone; other fields of task are not compared.
     */
    public boolean containsTask(TraceConfigDto task) {
        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return false;
        }

        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return false;
        }

        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if (dto == null) {
                continue;
            }
            if (task.getTraceId() == dto.getTraceId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the task is stored and its source is not 1; an unknown traceId gives false.
     */
    public boolean isNotKitTask(long traceId) {
        TraceConfigDto task = findTaskByTraceId(traceId);
        return task != null && task.getSrc() != 1;
    }

    /**
     * Allows a task unless an entry with the same traceId is stored with a non-zero isUploaded;
     * unknown traceIds and an empty store both allow it.
     */
    public boolean canAddTask(long traceId) {
        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return true;
        }

        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return true;
        }
        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if ((dto != null) && (traceId == dto.getTraceId())) {
                context.debug(TAG, "traceId " + dto.getTraceId() + " have already exsited in local !");
                if (dto.getIsUploaded() != 0) { //已经上传
                    context.debug(TAG, "traceId " + dto.getTraceId() + " have already uploaded in local !");
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    public void markUploadedById(long traceId) {
        markUploaded(findTaskByTraceId(traceId));
    }

    /**
     * Sets isUploaded to 1 on each entry matching the task's traceId, rewrites the list through
     * toJsonString and persists it, dropping entries that do not parse. With no parseable entry,
     * storage is left as it was.
     */
    public synchronized void markUploaded(TraceConfigDto task) {
        if (task == null) {
            return;
        }

        //防止内存中的数据丢失
        if (TextUtils.isEmpty(this.pushInfo)) {
            this.pushInfo = SharedPrefsHelper.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        List<TraceConfigDto> allTask = new ArrayList<>();
        String[] info = pushInfo.split("#");
        if (info.length <= 0) {
            return;
        }
        for (String j : info) {
            TraceConfigDto dto = parseTaskDto(j);
            if ((dto != null) && (task.getTraceId() == dto.getTraceId())) {
                //标志为已经上传
                dto.setIsUploaded(1);
            }
            if (dto != null) {
                allTask.add(dto);
            }
        }
        if (allTask.size() > 0) {
            String reBuildRggPushInfo = "";
            for (TraceConfigDto dto : allTask) {
                if (dto == null) {
                    continue;
                }
                String job = toJsonString(dto);
                if (!TextUtils.isEmpty(job)) {
                    reBuildRggPushInfo += ("#" + job);
                }
            }
            pushInfo = reBuildRggPushInfo;
            SharedPrefsHelper.getInstance().putString(storageKey, pushInfo);
        }
    }

    /**
     * Keeps only stored tasks whose traceId appears in taskResponses; e.g. stored 1, 2, 3 with
     * responses 2, 3 removes 1. A null or empty response list removes nothing. Each removal
     * rebuilds and persists the list through removeTask.
     */
    public void removeTasksNotIn(List<TraceConfigDto> taskResponses) {
        if ((taskResponses == null) || (taskResponses.size() == 0)) {
            return;
        }

        List<TraceConfigDto> allTask = getAllTasks();
        if (allTask != null && allTask.size() > 0) {
            for (TraceConfigDto dto : allTask) {
                if (dto == null) {
                    continue;
                }

                long traceId = dto.getTraceId();
                boolean include = false;
                for (TraceConfigDto taskResponse : taskResponses) {
                    if (taskResponse == null) {
                        continue;
                    }

                    if (traceId == taskResponse.getTraceId()) {
                        include = true;
                        break;
                    }
                }

                if (!include) {
                    removeTask(traceId);
                }
            }
        }
    }

    /**
     * Returns null for empty input, invalid JSON or an action other than enable_log_upload,
     * compared ignoring case. Missing fields take the opt defaults, 0 for numbers and an empty
     * string for text, so an entry without isUpload or source reads as 0 for both.
     */
    public TraceConfigDto parseTaskDto(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String action = jsonObject.optString("action");
            if (!"enable_log_upload".equalsIgnoreCase(action)) {
                return null;
            }
            JSONObject json = jsonObject.optJSONObject("content");
            TraceConfigDto dto = new TraceConfigDto();
            dto.setBusiness(json.optString("business"));
            // traceId is read with optLong.
            dto.setTraceId(json.optLong("traceId"));
            dto.setImei(json.optString("imei"));
            dto.setEncryClientId(json.optString("openId"));
            dto.setBeginTime(json.optLong("beginTime"));
            dto.setEndTime(json.optLong("endTime"));
            dto.setForce(json.optInt("force"));
            dto.setTracePkg(json.optString("tracePkg"));
            dto.setLevel(json.optInt("level"));
            dto.setConsole(json.optInt("console"));
            dto.setMaxLogSize(json.optInt("maxLogSize"));
            dto.setTimesPerDay(json.optInt("configurationChecks"));
            dto.setQueueSize(json.optInt("maxLogInCache"));
            dto.setSample(json.optInt("nearxTraceSimpleRate"));
            dto.setKeyWords(json.optString("keyWords"));
            dto.setIsUploaded(json.optInt("isUpload", 0));
            dto.setSrc(json.optInt("source", 0));
            return dto;
        } catch (JSONException e) {
            context.getLogger().e(TAG, e.toString());
            return null;
        }
    }

    /**
     * An empty list is not written, so this never clears stored entries.
     */
    public void savePushInfo() {
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        SharedPrefsHelper.getInstance().putString(storageKey, pushInfo);
    }

    /**
     * Compares the stored value with memory, ignoring case. An equal non-empty value returns
     * false; anything else, including an empty stored value, replaces pushInfo, sets dirty and
     * returns true.
     */
    public boolean reloadIfChanged() {
        String newValue = SharedPrefsHelper.getInstance().getString(storageKey, "");
        if (!TextUtils.isEmpty(newValue) && newValue.equalsIgnoreCase(pushInfo)) {
            dirty = false;
            return false;
        }
        pushInfo = newValue;
        dirty = true;
        return true;
    }

    /**
     * Serializes and appends the task only when no stored entry has its traceId; the addition
     * stays in memory until saved.
     */
    public void addTaskIfAbsent(TraceConfigDto dto) {
        if (!containsTask(dto)) {
            addInfoIfValid(toJsonString(dto));
        }
    }

    /**
     * Empty strings, such as toJsonString's result on failure, are ignored.
     */
    public void addInfoIfValid(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }

        addPushInfo(info);
    }

    /**
     * Resets each task's source to 0 before adding it, so newly added entries are stored with
     * source 0, then persists all additions with a single write.
     */
    public void resetSrcAndPush(List<TraceConfigDto> taskResponses) {
        if (taskResponses == null || taskResponses.size() < 1) {
            return;
        }

        for (TraceConfigDto dto : taskResponses) {
            if (dto != null) {
                dto.setSrc(0);
            }
            addTaskIfAbsent(dto);
        }
        savePushInfo();
    }
}
