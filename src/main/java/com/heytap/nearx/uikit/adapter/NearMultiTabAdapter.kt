/*
 * Supplies the pages of a ViewPager2 from a parcelable tree of tab descriptions. A TableItemData
 * node is either a Content node, whose layoutContent intents each name a Fragment class to create,
 * or a List node, whose listContent children each become a nested NearTabLayoutFragment, so tabs
 * can nest to any depth. The adapter reads only the branch that itemType selects, and both
 * createFragment and getItemCount expect that branch to be non-null. TableItemData and TabData
 * write themselves to a Parcel field by field, so a fragment can save the tree and rebuild it when
 * it is recreated.
 */
package com.heytap.nearx.uikit.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.heytap.nearx.uikit.fragment.NearTabLayoutFragment

/**
 * Keeps no state beyond the node; both the page count and the page content come from the node's
 * active list.
 */
class NearMultiTabAdapter(fragment: Fragment,
                          private val tableItemData: TableItemData) : NearFragmentStateAdapter(fragment) {


    override fun createFragment(position: Int): Fragment {
        // Content pages are built by reflection: the intent's action must be a fully qualified
        // Fragment class name with a public no-arg constructor, or Class.forName or newInstance
        // throws. The intent's extras, if any, become the fragment's arguments.
        return if (tableItemData.itemType.value == ItemType.Content.value) {
            val intent = tableItemData.run {
                this.layoutContent!![position]
            }
            val fragment = Class.forName(intent.action).newInstance() as Fragment
            intent.extras?.let {
                fragment.arguments = it
            }
            fragment
        } else {
            // List pages wrap the child node in a nested tab fragment, which builds its own
            // adapter from that node in onViewCreated.
            val instance = NearTabLayoutFragment()
            instance.item = tableItemData.run {
                this.listContent!![position]
            }
            instance
        }
    }

    override fun getItemCount(): Int {
        // For a Content node with 3 intents this returns 3, even if listContent is also set; the
        // other list is ignored.
        return if (tableItemData.itemType.value == ItemType.Content.value) {
            tableItemData.run {
                this.layoutContent!!.size
            }
        } else {
            tableItemData.run {
                this.listContent!!.size
            }
        }
    }


    /**
     * tabNames holds one TabData per page, and the nested fragment's mediator reads it by page
     * position, so it needs at least as many entries as the active list.
     */
    data class TableItemData(
            val tabNames: List<TabData>,
            val listContent: List<TableItemData>?,
            val layoutContent: List<Intent>?,
            val itemType: ItemType
    ) : Parcelable {

        /**
         * These styling fields sit outside the constructor, so equals, hashCode, copy and the
         * parcel format all leave them out; -1 in the colour fields and a negative textSize mean
         * unset.
         */
        var background: Drawable? = null

        var paddingTop: Int = 0

        var paddingLeft: Int = 0

        var paddingBottom: Int = 0

        var paddingRight: Int = 0

        var normalTextColor: Int = -1

        var selectedTextColor: Int = -1

        var indicatorColor: Int = -1

        var textSize: Float = -1F

        /**
         * 是否粗体
         */
        var bold:Boolean = true

        /**
         * Write order is the tab count and each tab, then for each nullable list a 1 or 0 presence
         * flag, followed by its size and elements when present, and last the enum name.
         * createFromParcel must read in exactly this order, and child nodes recurse through this
         * same method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(this.tabNames.size)
            tabNames.forEach {
                it.writeToParcel(parcel, 0)
            }
            listContent?.run {
                parcel.writeInt(1)
                parcel.writeInt(this.size)
                this.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } ?: run {
                parcel.writeInt(0)
            }
            layoutContent?.run {
                parcel.writeInt(1)
                parcel.writeInt(this.size)
                this.forEach {
                    parcel.writeParcelable(it, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }
            // Stored by name rather than by value, so renaming an enum constant makes earlier
            // parcels unreadable.
            parcel.writeString(this.itemType.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares only the four constructor properties, the same ones hashCode combines.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TableItemData) return false

            if (tabNames != other.tabNames) return false
            if (listContent != other.listContent) return false
            if (layoutContent != other.layoutContent) return false
            if (itemType != other.itemType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tabNames.hashCode()
            result = 31 * result + (listContent?.hashCode() ?: 0)
            result = 31 * result + (layoutContent?.hashCode() ?: 0)
            result = 31 * result + itemType.hashCode()
            return result
        }


        companion object CREATOR : Parcelable.Creator<TableItemData> {
            override fun createFromParcel(parcel: Parcel): TableItemData {
                // Each argument block reads the next part of the parcel in turn, so the argument
                // order here must match the write order.
                return TableItemData(
                        parcel.run {
                            val result = mutableListOf<TabData>()
                            (0 until this.readInt()).forEach { _ ->
                                result.add(TabData.CREATOR.createFromParcel(this))
                            }
                            result
                        },
                        parcel.run {
                            var result: MutableList<TableItemData>? = null
                            // A zero flag gives null, matching a list that was null on write; a
                            // nonzero flag is followed by the element count.
                            if (this.readInt() != 0) {
                                result = mutableListOf()
                                (0 until this.readInt()).forEach { _ ->
                                    result.add(TableItemData.CREATOR.createFromParcel(this))
                                }
                            }
                            result
                        },
                        parcel.run {
                            var result: MutableList<Intent>? = null
                            if (this.readInt() != 0) {
                                result = mutableListOf()
                                (0 until this.readInt()).forEach { _ ->
                                    result.add(this.readParcelable(TableItemData::class.java.classLoader))
                                }
                            }
                            result
                        },
                        parcel.run {
                            // valueOf throws if the stored name matches no constant.
                            val result = ItemType.valueOf(this.readString()!!)
                            result
                        })
            }

            override fun newArray(size: Int): Array<TableItemData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A positive resourceId is a custom tab layout, and pointNum picks the red-dot mode in the tab
     * fragment; background is not written to the parcel.
     */
    data class TabData(
            @LayoutRes val resourceId: Int,
            val name: String?,
            val isRedDot: Boolean,
            val pointNum: Int
    ) : Parcelable {

        var background: Drawable? = null

        /**
         * Writes four values in a fixed order; the boolean goes out as 1 or 0 and any nonzero
         * value reads back as true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(resourceId)
            parcel.writeString(name)
            parcel.writeInt(if (isRedDot) 1 else 0)
            parcel.writeInt(pointNum)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TabData> {
            override fun createFromParcel(parcel: Parcel): TabData {
                return TabData(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<TabData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * value is what the adapter compares to choose between intents and child nodes.
     */
    enum class ItemType(val value: Int) {
        Content(0), List(1)
    }


}
