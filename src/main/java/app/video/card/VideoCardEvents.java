/*
 * Groups static handlers for card events, resource clicks, generic view events and resource
 * exposure, each receiving the VideoCardBinder of the card involved.
 */
package app.video.card;

import android.view.View;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.Map;

import callback.CardItemCallback;

/**
 * Final with only static members, so it cannot be subclassed and its handlers are called without
 * an instance.
 */
public final class VideoCardEvents {

    public static void onCardEvent(VideoCardBinder binder, View view, String event, CardDto cardData) {
    }

    public static void onResourceClick(VideoCardBinder binder, View view, View sub, ResourceDto resource, CardItemCallback.ClickExtra extra) {
    }

    public static void onViewEvent(VideoCardBinder binder, View view, Object extra) {

    }


    public static void onResourceExposure(VideoCardBinder binder, int aView, ResourceDto resource, Map pageStatInfo) {
    }
}
