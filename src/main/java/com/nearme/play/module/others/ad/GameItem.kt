/*
 * Wraps a ResponseInfo so it can be passed through a Parcel. writeToParcel stores the object as a
 * single string from AssignmentDataManager.serialize, and CREATOR rebuilds a GameItem by
 * deserializing that string back to ResponseInfo, so both ends must use the same serializer.
 */
package com.nearme.play.module.others.ad

import android.os.Parcel
import android.os.Parcelable
import codec.AssignmentDataManager
import model.ResponseInfo

class GameItem() : Parcelable {

    private var game: ResponseInfo? = null

    constructor(game: ResponseInfo?) : this() {
        this.game = game
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(AssignmentDataManager.serialize(game))
    }

    override fun describeContents(): Int = 0

    fun getGame() = game


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GameItem> = object : Parcelable.Creator<GameItem> {
            override fun createFromParcel(parcel: Parcel): GameItem {
                // The string read back is exactly the one writeToParcel wrote.
                return GameItem(AssignmentDataManager.deserialize(parcel.readString(), ResponseInfo::class.java))
            }

            override fun newArray(size: Int): Array<GameItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
