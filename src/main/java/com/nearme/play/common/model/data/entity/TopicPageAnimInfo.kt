package com.nearme.play.common.model.data.entity

import com.nearme.play.model.data.GameDto

import java.io.Serializable

/**
 * @Description : 专题页入场动画配置信息
 **/
class TopicPageAnimInfo(
    // 活动名称
    var title: String?,
    // 活动说明
    var desc: String?,
    // 底图配置
    val basePic: String?,
    // 本体图配置
    val mainBodyPic: String?,
    // 多个游戏关联
    val resList: List<GameDto>?
) : Serializable
