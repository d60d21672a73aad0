/*
 * Wraps an optional game DTO so that it can cross an Android Parcel. writeToParcel stores it as a
 * single string, and CREATOR builds a new instance from that string.
 */
package com.oplus.play.middleware.comp.common.module.data

import android.os.Parcel
import android.os.Parcelable
import app.util.JsonUtils
import com.nearme.play.model.data.GameDto

/**
 * Parcels its game DTO as a JSON string.
 */
class GameItem(var gameDto: GameDto? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameItem> {
            override fun createFromParcel(parcel: Parcel): GameItem {
                // Reads exactly the one string that writeToParcel wrote, so any value added to the
                // parcel must be read here in the same order.
                return GameItem(JsonUtils.fromJson(parcel.readString(), GameDto::class.java))
            }

            override fun newArray(size: Int): Array<GameItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(JsonUtils.toJson(gameDto))
    }
}
