/*
 * Shows a sliding carousel of media items in a RecyclerView, where item type 1 is a video and type
 * 2 an image. The constructor copies the list and reads the layout directions once: the video
 * direction and cover direction from a leading video, and the image direction from the last item.
 * It also collects the URLs of every item after that leading video. Each item's type picks both
 * the layout (horizontal when its direction is 2) and the holder class, and image holders also
 * receive the URL list and the shared image direction.
 */
package com.nearme.play.module.components.render.gamedetail.videoplay.adapter

import com.nearme.play.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gamedetail.card.CardActionListener
import app.gamedetail.card.VideoCarouselCardRenderer
import app.gamedetail.model.VisibleMediaData
import com.nearme.play.module.components.render.gamedetail.videoplay.holder.MediaSlidingImageViewHolder
import com.nearme.play.module.components.render.gamedetail.videoplay.holder.MediaSlidingVideoViewHolder
import log.Logger2
import videoplayer.VideoPlayController

open class MediaSlidingAdapter(private val controller: VideoPlayController,
                          private val visibleMediaList: List<VisibleMediaData>,
                          private val videoTitle: String,
                          private val callBack: CardActionListener,
                          private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * The tag uses VideoCarouselCardRenderer's name, so this adapter logs under that
         * renderer's name.
         */
        private val TAG = VideoCarouselCardRenderer::class.java.simpleName
    }

    /**
     * A separate list, so items later added to or removed from the constructor's list do not
     * change what the adapter shows.
     */
    private val visibleMedias: MutableList<VisibleMediaData> = mutableListOf()
    private var urls: MutableList<String> = mutableListOf()
    private var videoItemDirection = 1
    private var imageItemDirection = 1
    /**
     * 0 means no cover direction was given, and the video direction then decides the layout.
     */
    private var videoItemCoverDirection = 0

    init {
        visibleMedias.clear()
        visibleMedias.addAll(visibleMediaList)
        var i = 0
        // Throws on an empty list; only the first item is treated as a video, so a video anywhere
        // else has its URL added to urls.
        if(visibleMedias[0].type == 1) {
            videoItemDirection = visibleMedias[0].direction!!
            videoItemCoverDirection = visibleMedias[0].sequence ?: 0
            i = 1
        }
        // Every image uses the last item's direction; if the list holds only one video, that
        // video's direction is used here.
        imageItemDirection = visibleMedias[visibleMedias.size-1].direction!!
        for ( j in i until visibleMedias.size) {
            // Each of these items must have a non-null url, otherwise construction throws.
            urls.add(visibleMedias[j].url!!)
        }
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return visibleMedias.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null type throws here; types other than 1 and 2 get the blank fallback holder from
        // onCreateViewHolder.
        return visibleMedias[position].type!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger2.info(TAG, "onBindViewHolder position = $position")
        val cardMedia = visibleMedias[position]
        // A holder of the wrong class for the item's type is skipped without binding.
        when (cardMedia.type) {
            1 -> if (holder is MediaSlidingVideoViewHolder) {
                holder.bindVideo(position, cardMedia, videoTitle)
            }

            2 -> if (holder is MediaSlidingImageViewHolder) {
                holder.bind(position, cardMedia,urls,imageItemDirection)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger2.info(TAG, "onCreateViewHolder viewType = $viewType" +
                " videoItemDirection = $videoItemDirection" +
                " imageItemDirection = $imageItemDirection" +
                " videoItemCoverDirection = $videoItemCoverDirection")
        return when(viewType){
            1 -> {
                // the cover direction, when set, overrides the video direction
                val isVideoLandscape = if(videoItemCoverDirection == 0)  videoItemDirection == 2 else videoItemCoverDirection == 2
                val layoutId =  if (isVideoLandscape) R.layout.layout_media_sliding_video_horizontal_card_item else R.layout.layout_media_sliding_video_vertical_card_item
                MediaSlidingVideoViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false),controller, context)
            }
            2 -> {
                // Direction 2 picks the horizontal layout; any other value, including a missing
                // one, picks the vertical layout.
                val isImageLandscape = imageItemDirection == 2
                val layoutId = if (isImageLandscape) R.layout.layout_media_sliding_image_horizontal_card_item else R.layout.layout_media_sliding_image_vertical_card_item
                MediaSlidingImageViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false),callBack)
            }
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }
}
