/*
 * Extends the card item callback with a hook that fills a title view and a tips image from one
 * video entry.
 */
package app.video.card;

import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.model.data.entity.QgVideoInfo;

import callback.CardItemCallback;

public interface VideoCardBinder extends CardItemCallback {
    void bindVideo(QgVideoInfo videoData, TextView titleView, ImageView tipsImage);
}
