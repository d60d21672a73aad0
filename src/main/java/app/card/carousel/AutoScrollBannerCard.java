/*
 * Shows a card's resources in a self-looping banner and reports an exposure for each page that
 * becomes selected. The constructor creates the adapter, and createView inflates the banner and
 * hooks the attach and page callbacks. bindData2 then feeds the resource list to the adapter and
 * configures the banner for looping or single-item display. The exposure builders share
 * resourceDtos and cardDto from the latest bind, and each call reports at most one resource.
 */
package app.card.carousel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.card3.ICardExpose;
import app.card3.ItemViewListener;
import log.Logger2;
import app.util.DisplayUtils;

import com.garberex.appcompat.banner.COUIBannerRecyclerView;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.base.QgBannerCardAdapter;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.QgBanner;
import com.nearme.play.card.impl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoScrollBannerCard extends BaseCardView {

    private QgBanner banner;
    /**
     * Latest bound resource list. buildExposureData reads it and ignores indexes past its end.
     */
    private List<ResourceDto> resourceDtos;
    private QgBannerCardAdapter adapter;
    private CardDto cardDto;

    public AutoScrollBannerCard(android.content.Context context, CardBody body, ItemViewListener itemListener) {
        super(context);
        this.body = body;
        this.itemListener = itemListener;
        this.adapter = new QgBannerCardAdapter(body, itemListener);
    }

    /**
     * Wraps the exposure for a selected page in a list. Before the first bind it returns an empty
     * list.
     */
    private List<ExposureData> buildExposureList(int index) {
        List<ExposureData> list = new ArrayList<>();
        if (cardDto == null) {
            return list;
        }
        ExposureData exposureData = buildExposureData(null, cardDto, index);
        list.add(exposureData);
        return list;
    }

    /**
     * When no list is bound or index is out of range, exposureInfoList is left unset on the
     * result.
     */
    private ExposureData buildExposureData(Map<String, String> pageInfo, CardDto cardDto, int index) {
        ExposureData exposureData = new ExposureData(pageInfo, cardDto);
        List<ExposureInfo> infoList = new ArrayList<>();
        if (resourceDtos != null && index < resourceDtos.size()) {
            // The info carries the resource's own source position, not the page index.
            infoList.add(new ExposureInfo(resourceDtos.get(index).getSrcPosInCard(), resourceDtos.get(index)));
            exposureData.exposureInfoList = infoList;
        }
        return exposureData;
    }

    private void setupBannerDeferred() {
        setupBanner();
    }

    /**
     * More than one resource selects type 0, which getExposureData2 treats as the looping mode. A
     * single resource uses type 1 and pads the inner recycler 16 dp on the left and 8 dp on the
     * right.
     */
    private void setupBanner() {
        try {
            banner.setBannerAdapter(adapter);
            if (resourceDtos.size() > 1) {
                banner.setType(0);
            } else {
                banner.setType(1);
                COUIBannerRecyclerView recyclerView = banner.findViewById(R.id.recycler);
                recyclerView.setPadding(DisplayUtils.dpToPxByResources(banner.getResources(), 16), 0,
                        DisplayUtils.dpToPxByResources(banner.getResources(), 8), 0);
            }
        } catch (Exception e) {
            // Any failure while configuring is logged and swallowed, so binding still completes.
            Logger2.info("AutoScrollBannerContainer", "COUIBanner is error msg " + e.getMessage());
        }
    }

    @Override
    public void bindData2(CardViewHolder viewHolder, CardDto cardDto, CardItemCallback itemCallback) {
        Logger2.info("AutoScrollBannerContainer", "AutoScrollBannerContainer bindData()");
        this.cardDto = cardDto;
        this.resourceDtos = cardDto.getResourceDtoList();
        if (this.resourceDtos == null || this.resourceDtos.isEmpty()) {
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        adapter.updateDataList(resourceDtos);
        final ViewPager2 viewPager = banner.findViewById(R.id.viewpager);
        // While the pager is fake-dragging, configuration is put off by 100 ms through the
        // deferred wrapper.
        if (!viewPager.isFakeDragging()) {
            setupBanner();
        } else {
            viewPager.postDelayed(() -> setupBannerDeferred(), 100L);
        }
        // The item callback is set after configuration, and set only on binds with a non-empty
        // list.
        adapter.setItemListener(itemCallback);
    }

    @Override
    public android.view.View createView() {
        this.itemView = android.view.LayoutInflater.from(context).inflate(R.layout.card_auto_scroll_layout_container, null);
        this.banner = itemView.findViewById(R.id.scroll_banner);
        // Looping follows window attachment: it is on when attached and off when detached.
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                banner.setAutoLoop(true);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                banner.setAutoLoop(false);
            }
        });
        banner.addOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each selected page reports its own exposure at once, using the selected position
                // as the resource index.
                ICardExpose cardCallback = getCardCallback();
                if (cardCallback != null) {
                    cardCallback.reportExposure(buildExposureList(position));
                }
            }
        });
        return itemView;
    }

    @Override
    public ExposureData getExposureData2(Map<String, String> page, CardDto cardDto) {
        int currentPosition;
        if (adapter != null && banner != null) {
            // Only in looping mode is the banner item mapped to a real resource index through the
            // adapter. Otherwise, or before the views exist, resource 0 is reported.
            if (banner.getType() == 0 && banner.getCurrentItem() < adapter.getCount()) {
                currentPosition = adapter.getRealPosition(banner.getCurrentItem());
            } else {
                currentPosition = 0;
            }
        } else {
            currentPosition = 0;
        }

        return buildExposureData(page, cardDto, currentPosition);
    }

    @Override
    public void onAttach() {
        Logger2.info("AutoScrollBannerContainer", "AutoScrollBannerContainer onDestroy()");
        banner.onDetachedFromWindowSuper();
        super.onAttach();
    }

    @Override
    public void onDetach() {
        Logger2.info("AutoScrollBannerContainer", "AutoScrollBannerContainer onPause()");
        // Pauses looping. onDestroy4 switches it back on.
        banner.setAutoLoop(false);
    }

    @Override
    public void onDestroy4() {
        Logger2.info("AutoScrollBannerContainer", "AutoScrollBannerContainer onPause()");
        banner.setAutoLoop(true);
    }

    @Override
    public void onProgress(float v) {

    }

    @Override
    public void onProgressStart(float v) {

    }

    @Override
    public void onProgressEnd(float v) {

    }
}
