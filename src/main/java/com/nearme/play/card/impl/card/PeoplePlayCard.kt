/*
 * PeoplePlayCard supplies a body that picks card code 32, a horizontal delay-animation container
 * and PeopleCardItem as the item. Once the container exists, it is given three spans, item spacing
 * and padding. Its recycler view is then told to ignore item clicks while scrolling. The item
 * class does all the per-item binding, so this body only sets the layout.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import androidx.recyclerview.widget.InnerColorRecyclerView
import com.nearme.play.card.base.BasePlayCard
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.item.PeopleCardItem
import com.nearme.play.card.base.body.container.CardContainerType
import wb.CardContainer

class PeoplePlayCard(context: Context?) : BasePlayCard(context) {
    /**
     * Each card builds its own body from its own context.
     */
    override fun onCreateCardBody(): CardBody {
        // 创建card body
        return PeoplePlayCardBody(context)
    }

    class PeoplePlayCardBody(context: Context?) : QgCardBody(context) {
        override fun getCardCode(): Int {
            // 获取卡片的类型 映射对应的卡片类目
            return 32
        }

        override fun getCardContainerType(): CardContainerType {
            // 设置卡片item容器实现的 即卡片布局
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT
        }

        override fun getCardItem(): CardItem {
            // 设置卡片的item 即每个item的布局和点击事件等实现
            return PeopleCardItem()
        }

        override fun onContainerCreated(container: CardContainer?) {
            // The layout settings apply only when the container is of this type. Any other
            // container is left as it is.
            if (container is HorizontalDelayAnimationContainer) {
                // 设置卡片外层容器padding及item间距
                container.apply {
                    this.setSpanCount(3)
                    this.setItemSpacing(8)
                    this.setStartPadding(14f)
                    this.setEndPadding(14f)
                    this.setTopPadding(8f)
                }
                // The settings below act on the recycler view held by the container, not on the
                // container itself.
                val recyclerView: InnerColorRecyclerView = container.recyclerView()

                // 滚动时不响应item点击
                recyclerView.setItemClickableWhileOverScrolling(false)
                recyclerView.setItemClickableWhileSlowScrolling(false)
            }
        }

        /**
         * Left empty, so no setup runs per item after its view is created.
         */
        override fun onItemViewCreated(cardItem: CardItem, position: Int) {

        }
    }

}
