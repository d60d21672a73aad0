/*
 * Converts the server's welfare card objects into the app's display models, turning null numbers
 * into 0 and, in the member card, null strings into "". toWelfareTaskCard builds a TaskListDto
 * holding one TaskItemDto per server task item. Each TaskItemDto wraps a UserTaskDto2 that also
 * carries the parent card's id, code and page id. toAmberMemberWelfareCard builds a
 * ResourceGroupDto whose category holds the member's level data and whose items hold one
 * TaskAwardDto per award. All methods are static and share no state, and the login flags they set
 * are read from UserSession and BaseApp at the moment of mapping.
 */
package app.welfare;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.AmberMemberDto;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareAwardDto;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareCardDto;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareDto;
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.nearme.play.model.data.InfoDto;
import com.nearme.play.model.data.ResourceGroupDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.TaskAwardDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.TaskListDto;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;

/**
 * desc   : 福利页面卡片数据的类型转换类
 */
public class WelfareCardMapper {

    /**
     * 获取配置值，为空时返回空字符串
     *
     * @return
     */
    public static String getConfigValue() {
        // Reads the welfare game coin strategy URL from common config.
        String value = CommonConfigUtil.getWelfareGameCoinStrategyUrl();
        // TextUtils.isEmpty treats both null and "" as empty, so callers always get a non-null
        // string: a missing or empty config value comes back as "".
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return "";
    }

    /**
     * 将福利任务卡片对象转换成任务卡片对象
     *
     * @param welfareTaskCardDto 福利任务卡片对象
     * @return TaskListDto
     */
    public static TaskListDto toWelfareTaskCard(WelfareTaskCardDto welfareTaskCardDto) {
        // A null card maps to null rather than an empty TaskListDto, so callers must check the
        // result before use.
        if (null != welfareTaskCardDto) {
            TaskListDto taskListDto = new TaskListDto();
            taskListDto.setTitle(welfareTaskCardDto.getTitle());//标题
            taskListDto.setSubTitle(welfareTaskCardDto.getSubTitle());//副标题
            taskListDto.setActionParam(welfareTaskCardDto.getActionParam());
            // Server ids are boxed and may be absent; the null check avoids an unboxing
            // NullPointerException, so a missing cardId becomes 0 instead of failing the whole
            // mapping.
            taskListDto.setCardId(null == welfareTaskCardDto.getCardId() ? 0 : welfareTaskCardDto.getCardId());//卡片ID
            taskListDto.setSvrCardCode(null == welfareTaskCardDto.getCode() ? 0 : welfareTaskCardDto.getCode());//卡片服务端标识
            taskListDto.setPageId(null == welfareTaskCardDto.getPageId() ? 0 : welfareTaskCardDto.getPageId());
            // The server's pending task count is stored in the list's limit field.
            taskListDto.setLimit(null == welfareTaskCardDto.getPendingTaskNum() ? 0 : welfareTaskCardDto.getPendingTaskNum());
            taskListDto.setTaskCardType(null == welfareTaskCardDto.getTaskCardType() ? 0 : welfareTaskCardDto.getTaskCardType());
            // The resource expand count goes into count, and its description goes into desc on the
            // next line.
            taskListDto.setCount(null == welfareTaskCardDto.getResourceExpand() ? 0 : welfareTaskCardDto.getResourceExpand());
            taskListDto.setDesc(welfareTaskCardDto.getResourceExpandDesc());
            // finished holds whether the user session was ready at mapping time, not task
            // completion state; this class never updates it afterwards.
            taskListDto.setFinished(UserSession.isReady());
            List<TaskItemDTO> taskItemDTOList = welfareTaskCardDto.getTaskItemDtos();
            List<TaskItemDto> taskItemList = new ArrayList<>();
            List<Object> userTaskIds = new ArrayList<>();
            // A null or empty server task list skips the loop, so the result still gets an empty,
            // non-null task list.
            if (null != taskItemDTOList && taskItemDTOList.size() > 0) {
                for (int taskIndex = 0; taskIndex < taskItemDTOList.size(); taskIndex++) {
                    TaskItemDTO taskItemDTO = taskItemDTOList.get(taskIndex);
                    TaskItemDto taskItemDto = new TaskItemDto();
                    // A missing order becomes 0, so several unordered items can share order 0.
                    taskItemDto.setOrder(null == taskItemDTO.getOrder() ? 0 : taskItemDTO.getOrder());//任务顺序
                    taskItemDto.setProgress(taskItemDTO.getProgress());//任务进度
                    taskItemDto.setAwardAmount(taskItemDTO.getAwardAmount());
                    taskItemDto.setMeasureUnit(taskItemDTO.getMeasureUnit());//任务进度单位
                    taskItemDto.setGrowthAwardAmount(taskItemDTO.getGrowthAwardAmount());
                    taskItemDto.setCurrentProgress(null == taskItemDTO.getCurrentProgress() ? 0 : taskItemDTO.getCurrentProgress());//当前完成的进度
                    taskItemDto.setTotalProgress(null == taskItemDTO.getTotalProgress() ? 0 : taskItemDTO.getTotalProgress());//总进度
                    taskItemDto.setMinCount(taskItemDTO.getKeBiCount());
                    taskItemDto.setRatio(taskItemDTO.getKeBiDiscount());
                    taskItemDto.setTip(taskItemDTO.getKeBiVoucherAmount());
                    taskItemDto.setIcon(taskItemDTO.getKeBiVoucherConfigId());
                    taskItemDto.setDetail(taskItemDTO.getKeBiVoucherName());
                    taskItemDto.setMaxCount(taskItemDTO.getKeBiVoucherType());
                    taskItemDto.setHint(taskItemDTO.getRewardType());
                    //userTask
                    UserTaskDto2 userTaskDto = new UserTaskDto2();
                    // The task id is copied, and added to userTaskIds, only when present;
                    // otherwise UserTaskDto2 keeps its default task id.
                    if (null != taskItemDTO.getUserTaskDto().getTaskId()) {
                        userTaskDto.setTaskId(taskItemDTO.getUserTaskDto().getTaskId());//任务ID
                        userTaskIds.add(taskItemDTO.getUserTaskDto().getTaskId());
                    }
                    userTaskDto.setBizType(taskItemDTO.getUserTaskDto().getBizType());//业务类型
                    userTaskDto.setTitle(taskItemDTO.getUserTaskDto().getTitle());//任务标题
                    userTaskDto.setDesc(taskItemDTO.getUserTaskDto().getDesc());//任务描述
                    userTaskDto.setJump(taskItemDTO.getUserTaskDto().getJump());//任务跳转地址
                    userTaskDto.setIcon(taskItemDTO.getUserTaskDto().getIcon());//icon地址
                    userTaskDto.setImg(taskItemDTO.getUserTaskDto().getImg());//img地址
                    userTaskDto.setAwardDesc(taskItemDTO.getUserTaskDto().getAwardDesc());//奖励描述
                    userTaskDto.setExtAwardDesc(taskItemDTO.getUserTaskDto().getExtAwardDesc());//额外奖励描述
                    userTaskDto.setStatus(taskItemDTO.getUserTaskDto().getStatus());//任务状态
                    userTaskDto.setBindId(taskItemDTO.getUserTaskDto().getBindId());//绑定ID
                    userTaskDto.setRpkJump(taskItemDTO.getUserTaskDto().getRpkJump());
                    // A missing amount becomes 0, the same defaulting used for the card ids.
                    userTaskDto.setAmount(null == taskItemDTO.getUserTaskDto().getAmount() ? 0 : taskItemDTO.getUserTaskDto().getAmount());
                    // Each user task repeats the parent card's id, code and page id, with the same
                    // 0 defaults as the list, so a single task can be traced to its card without
                    // its TaskListDto.
                    userTaskDto.setCardId(null == welfareTaskCardDto.getCardId() ? 0 : welfareTaskCardDto.getCardId());//卡片ID
                    userTaskDto.setSvrCardCode(null == welfareTaskCardDto.getCode() ? 0 : welfareTaskCardDto.getCode());//卡片服务端标识
                    userTaskDto.setPageId(null == welfareTaskCardDto.getPageId() ? 0 : welfareTaskCardDto.getPageId());

                    taskItemDto.setUserTask(userTaskDto);
                    // Items are added in server order, so the list index matches the server list
                    // index.
                    taskItemList.add(taskItemDto);
                }
            }
            taskListDto.setTasks(taskItemList);//任务列表
            return taskListDto;
        }
        return null;
    }

    /**
     * 将会员福利卡片对象转换成资源组卡片对象
     *
     * @param amberMemberWelfareCardDto 会员福利卡片对象
     * @return ResourceGroupDto
     */
    public static ResourceGroupDto toAmberMemberWelfareCard(AmberMemberWelfareCardDto amberMemberWelfareCardDto) {
        // The result, its category and its items list are created and attached before any input is
        // read, so even a card with no member or welfare data returns non-null category and items.
        ResourceGroupDto resourceGroupDto = new ResourceGroupDto();
        InfoDto infoDto = new InfoDto();
        ArrayList<TaskAwardDto> items = new ArrayList<>();
        resourceGroupDto.setCategory(infoDto);
        resourceGroupDto.setItems(items);//福利列表
        // collapsible holds UserSession readiness and selected holds BaseApp's login state, both
        // read once here.
        resourceGroupDto.setCollapsible(UserSession.isReady());
        resourceGroupDto.setSelected(BaseApp.getInstance().isLoggedIn());
        //外层的卡片相关参数
        resourceGroupDto.setTitle(null == amberMemberWelfareCardDto.getTitle() ? "" : amberMemberWelfareCardDto.getTitle());//外层的标题
        resourceGroupDto.setPageId(null == amberMemberWelfareCardDto.getPageId() ? 0L : amberMemberWelfareCardDto.getPageId());
        resourceGroupDto.setCardId(null == amberMemberWelfareCardDto.getCardId() ? 0L : amberMemberWelfareCardDto.getCardId());//卡片ID
        //卡片内的会员数据处理
        AmberMemberDto amberMemberDto = amberMemberWelfareCardDto.getAmberMemberDto();
        if (null != amberMemberDto) {
            // The level icon is stored in name and the level name in iconUrl; consumers must read
            // them from these fields.
            infoDto.setName(null == amberMemberDto.getLevelIcon() ? "" : amberMemberDto.getLevelIcon());
            infoDto.setIconUrl(null == amberMemberDto.getUserLevelName() ? "" : amberMemberDto.getUserLevelName());
            // enabled is true only when highestLevel is exactly 1; for example null, 0 or 2 all
            // give false.
            infoDto.setEnabled(null != amberMemberDto.getHighestLevel() && amberMemberDto.getHighestLevel() == 1);//是否是最高等级
            infoDto.setDesc(null == amberMemberDto.getUpgradeDesc() ? "" : amberMemberDto.getUpgradeDesc());
        }
        //卡片内的福利数据处理
        AmberMemberWelfareDto memberWelfareDto = amberMemberWelfareCardDto.getAmberMemberWelfareDto();
        // awardDtos stays null when the welfare object is missing, so the loop below is skipped
        // and items stays empty.
        List<AmberMemberWelfareAwardDto> awardDtos = null;
        if (null != memberWelfareDto) {
            awardDtos = memberWelfareDto.getAmberMemberWelfareAwardDtoList();
        }
        if (null != awardDtos && !awardDtos.isEmpty()) {
            for (int welfareIndex = 0; welfareIndex < awardDtos.size(); welfareIndex++) {
                AmberMemberWelfareAwardDto awardDto = awardDtos.get(welfareIndex);
                TaskAwardDto taskAward = new TaskAwardDto();
                //第一个item对象需要将福利卡片介绍等信息塞入
                if (0 == welfareIndex) {
                    taskAward.setMaxScore(memberWelfareDto.getStatus());
                    taskAward.setMinScore(memberWelfareDto.getWelfareId());
                    taskAward.setSubtitle(null == memberWelfareDto.getCardDisplayInfo() ? "" : memberWelfareDto.getCardDisplayInfo());//卡片展示信息
                }
                taskAward.setAmount(awardDto.getAwardValue());//福利价值
                taskAward.setTitle(null == awardDto.getAwardLevelName() ? "" : awardDto.getAwardLevelName());
                // The welfare title and introduction are repeated on every item, in unit and icon,
                // so each item can render them without the first item.
                taskAward.setUnit(null == memberWelfareDto.getCardWelfareTitle() ? "" : memberWelfareDto.getCardWelfareTitle());
                taskAward.setIcon(null == memberWelfareDto.getCardWelfareIntroduction() ? "" : memberWelfareDto.getCardWelfareIntroduction());
                // Items keep the server's award order, which keeps the card-level data on index 0.
                items.add(taskAward);
            }
        }
        return resourceGroupDto;
    }
}
