/*
 * Carries a card's type, business id, host id, source and optional extras between processes as a
 * Parcelable, and derives a widget code and two source checks from them. The parcel constructor
 * reads the fields in the same order that writeToParcel writes them, so the two must change
 * together.
 */
package com.oplus.cardservice.repository.request.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * 点卡方法调用时传递的卡片信息
 * @param type 卡片类型
 * @param businessId 业务id
 * @param hostId 宿主投放位置id
 * @param source 卡片来源，0:小布top， 1:负一屏
 *
 */
data class CardShowInfo(
    val type: String,
    val businessId: String,
    val hostId: String,
    val source: Int, // 0为小布top,1负一屏算是本地展示
    val extra: Bundle? = null
) : Parcelable {

    /**
     * A null string in the parcel reads back as an empty string. For example, a null hostId makes
     * widgetCode end in "&".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readBundle(CREATOR.javaClass.classLoader)
    )

    /**
     * 返回card id
     */
    val widgetCode: String
        get() = "$type&$businessId&$hostId"

    /**
     * 是否为信息流的小布top展示
     */
    val isInAssistantScreen
        get() = source == 0

    /**
     * 是否为桌面状态
     */
    val isInLauncher
        get() = source == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(businessId)
        parcel.writeString(hostId)
        parcel.writeInt(source)
        parcel.writeBundle(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardShowInfo> {
        override fun createFromParcel(parcel: Parcel): CardShowInfo {
            return CardShowInfo(parcel)
        }

        override fun newArray(size: Int): Array<CardShowInfo?> {
            return arrayOfNulls(size)
        }
    }
}
