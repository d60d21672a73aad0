/*
 * Lists the kinds of collected personal information as enum constants. Their declaration order is
 * the order of the collection list, because getCollectInfoTypes returns values() as is. Each
 * constant is declared with only its group and its description string. The secondary constructor
 * copies the group's title, purpose and scene string ids into the constant's own properties, so
 * all members of one group share those three ids. Stored records are keyed by each constant's
 * name, so renaming a constant leaves its saved records unread.
 */
package com.nearme.play.module.personalpolicy

import com.nearme.play.R

/**
 * The kinds of personal information the app collects, in the order and groups of the collection
 * list. Each names its group title, its description, and the purpose and scene of its group.
 */
enum class CollectInfoType(val groupTitleResId: Int, val descId: Int, val purpose: Int, val scene: Int) {
    /**
     * The basic group runs from here to GOODS_ADDRESS. PersonalInfoCollectManager.isSensitiveType
     * treats PHONE, EMAIL and GOODS_ADDRESS from this group, plus ORDER_RECORD from the usage
     * group, as sensitive.
     */
    REAL_NAME(Group.BASIC, R.string.personal_collect_real_name),
    ID_CARD(Group.BASIC, R.string.personal_collect_id_card),
    USERNAME(Group.BASIC, R.string.personal_collect_username),
    GENDER(Group.BASIC, R.string.personal_collect_gender),
    AVATAR(Group.BASIC, R.string.personal_collect_avatar),
    SIGNATURE(Group.BASIC, R.string.personal_collect_signature),
    BIRTHDAY(Group.BASIC, R.string.personal_collect_birthday),
    LOCATION_INFO(Group.BASIC, R.string.personal_collect_location_info),
    PHONE(Group.BASIC, R.string.personal_collect_phone),
    EMAIL(Group.BASIC, R.string.personal_collect_email),
    HEYTAP_ACCOUNT(Group.BASIC, R.string.personal_collect_account),
    GOODS_ADDRESS(Group.BASIC, R.string.personal_collect_goods_address),
    ORDER_RECORD(Group.USAGE, R.string.personal_collect_order_record),
    APP_USE_RECORD(Group.USAGE, R.string.personal_collect_app_use_record),
    SEARCH_RECORD(Group.USAGE, R.string.personal_collect_search_record),
    MESSAGE(Group.USAGE, R.string.personal_collect_message),
    FEEDBACK_CONTENT(Group.USAGE, R.string.personal_collect_feedback_content),
    DEVICE_ANDROID_NAME(Group.DEVICE, R.string.personal_collect_android_name),
    DEVICE_ANDROID_VERSION(Group.DEVICE, R.string.personal_collect_android_version),
    DEVICE_PHONE_BRAND(Group.DEVICE, R.string.personal_collect_phone_brand),
    DEVICE_TYPE(Group.DEVICE, R.string.personal_collect_device_type),
    DEVICE_OS_VERSION(Group.DEVICE, R.string.personal_collect_os_version),
    DEVICE_OAID(Group.DEVICE, R.string.personal_collect_oaid),
    DEVICE_VAID(Group.DEVICE, R.string.personal_collect_vaid),
    IP_ADDRESS(Group.DEVICE, R.string.personal_collect_ip_address);

    constructor(group: Group, descId: Int) : this(group.titleResId, descId, group.purpose, group.scene)

    /**
     * Holds the three string ids that a group's members share; the secondary constructor passes
     * them through to each constant.
     */
    enum class Group(val titleResId: Int, val purpose: Int, val scene: Int) {
        BASIC(R.string.personal_collect_group_basic, R.string.personal_collect_group_basic_purpose, R.string.personal_collect_group_basic_scene),
        USAGE(R.string.personal_collect_group_usage, R.string.personal_collect_group_usage_purpose, R.string.personal_collect_group_usage_scene),
        DEVICE(R.string.personal_collect_group_device, R.string.personal_collect_group_device_purpose, R.string.personal_collect_group_device_scene)
    }
}
