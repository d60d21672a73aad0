/*
 * Converts a game detail response into the ordered list items and bottom bar of a detail page.
 * formatGameDetail maps each response component through formatComponent and drops those that yield
 * null. It then expands the first game intro only when no voucher, information or app-info item is
 * present, and stores the first ItemBottom component as the bottom item. formatComponent picks a
 * model class by instanceof and copies props fields into it. formatRating and
 * formatRatingWithTemplate turn a value in hundredths into text with no decimals for whole values.
 */
package game.detail;

import android.content.Context;

import com.heytap.game.instant.platform.proto.response.KebiConfigVoucherInfo;
import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoCompProps;
import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoComponent;
import com.heytap.instant.game.web.proto.snippet.component.info.AppInfoCompProps;
import com.heytap.instant.game.web.proto.snippet.component.info.AppInfoComponent;
import com.heytap.instant.game.web.proto.snippet.component.info.InformationCompProps;
import com.heytap.instant.game.web.proto.snippet.component.info.InformationComponent;
import com.heytap.instant.game.web.proto.snippet.component.info.PermissionContent;
import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherCompProps;
import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherComponent;
import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleMedia;
import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleMediaSlidingComponent;
import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleSlidingCompProps;
import com.heytap.instant.game.web.proto.snippet.component.text.GameIntroComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompProps;
import com.nearme.play.module.components.bean.ConventionalPermissionDto;
import com.nearme.play.module.components.bean.SensitivePermissionDto;

import app.gamedetail.model.AppInfoData;
import app.gamedetail.model.BottomComponentData;
import app.gamedetail.model.GameInfoData;
import app.gamedetail.model.GameIntroData;
import app.gamedetail.model.InformationComponentData;
import app.gamedetail.model.InformationItem;
import app.gamedetail.model.VisibleMediaData;
import app.gamedetail.model.VisibleMediaSlidingData;
import app.gamedetail.model.VoucherComponentData;
import app.gamedetail.model.VoucherInfo;
import app.snippet.item.ListItem;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class GameDetailFormatter {
    /**
     * Never returns null: a null response or null component list yields data whose items list is
     * empty and whose bottom item is left unset.
     */
    public static BottomComponentData formatGameDetail(GameDetailRsp gameDetailResponse) {
        BottomComponentData bottomComponentData = new BottomComponentData();
        List<ListItem> displayDataList = new ArrayList<>();
        // 检查数据是否有效
        if (gameDetailResponse == null || gameDetailResponse.getComponentList() == null) {
            bottomComponentData.setItems(displayDataList);
            return bottomComponentData; // 返回当前数据
        }

        // 格式化各个组件
        for (Component markup : gameDetailResponse.getComponentList()) {
            // The response resource type is passed unchanged into the game info and intro items.
            ListItem item = formatComponent(markup, gameDetailResponse.getResourceType());
            // formatComponent returns null for null components and unhandled types, so the items
            // keep response order minus those entries; for example components [GameInfo, null,
            // GameIntro] give two items.
            if (item != null) {
                displayDataList.add(item);
            }
        }
        if (displayDataList.size() > 0) {
            // 查找代金券、资讯或应用信息类型的组件
            boolean hasVoucherComponent = false;
            for (ListItem component : displayDataList) {
                // The flag becomes true when any item is a voucher, information or app-info item,
                // whatever its position.
                if (component instanceof VoucherComponentData || component instanceof InformationComponentData|| component instanceof AppInfoData) {
                    hasVoucherComponent = true;
                    break;
                }
            }
            // 遍历displayDataList，找到GameIntroData并设置isExpanded值
            for (int i = 0; i < displayDataList.size(); i++) {
                if (displayDataList.get(i) instanceof GameIntroData) {
                    GameIntroData gameIntroData = (GameIntroData) displayDataList.get(i);
                    gameIntroData.setExpanded(!hasVoucherComponent);
                    // Puts back the same object that was cast, so the list is unchanged apart from
                    // the flag.
                    displayDataList.set(i, gameIntroData);
                    break; // 找到GameIntroData后跳出循环
                }
            }
        }
        // 查找底部组件
        for (Component markup : gameDetailResponse.getComponentList()) {
            if (markup != null && markup instanceof ItemBottom) {
                ItemBottom itemBottom = (ItemBottom) markup;
                bottomComponentData.setBottomItem(itemBottom);
                break; // 找到ItemBottom后跳出循环
            }
        }
        // Items are attached last, after the intro flag is set.
        bottomComponentData.setItems(displayDataList);
        return bottomComponentData;
    }

    /**
     * 将组件数据格式化为列表数据。
     *
     * @param component 组件数据。
     * @return 格式化后的列表数据。
     */
    private static ListItem formatComponent(Component component, Integer resourceType) {
        // The type checks are separate ifs, not else-if, so a component matching several of them
        // ends with the item of the last matching block, in the order game info, intro, media
        // slider, voucher, information, app info.
        ListItem result = null;
        if (component != null) {
            // Logs the concrete class of every non-null component, handled or not.
            Logger2.debug("GameCompDataFormatter", "formatComponent formatGameDetailComponent " + component.getClass().getName());
            if (component instanceof GameInfoComponent) {
                GameInfoComponent gameInfoMarkup = (GameInfoComponent) component;
                // The item is returned even when props are null, carrying only what its
                // constructor takes from the markup.
                GameInfoData gameInfo = new GameInfoData(gameInfoMarkup);
                GameInfoCompProps gameInfoCompProps = gameInfoMarkup.getProps();
                if (gameInfoCompProps != null) {
                    gameInfo.setName(gameInfoCompProps.getName());
                    gameInfo.setIconUrl(gameInfoCompProps.getIconUrl());
                    gameInfo.setGameId(gameInfoCompProps.getOnlineCount());
                    gameInfo.setVersionCode(gameInfoCompProps.getPlayType());
                    gameInfo.setSubscribed(gameInfoCompProps.hasWelfare());
                    gameInfo.setPlayCount(gameInfoCompProps.getvId());
                    gameInfo.setSummary(gameInfoCompProps.getPkgName());
                    gameInfo.setRank(gameInfoCompProps.getDownloadSize());
                    // The null check keeps a null size from reaching setUpdateTime, so the field
                    // keeps whatever it held.
                    if (gameInfoCompProps.getSize() != null) {
                        gameInfo.setUpdateTime(gameInfoCompProps.getSize());
                    }
                    gameInfo.setCategory(gameInfoCompProps.getSummary());
                    // Taken from the resourceType argument, not from the props.
                    gameInfo.setDownloadCount(resourceType);
                    // Tags are set only for a non-empty list; null or empty leaves them unset.
                    if (gameInfoCompProps.getGameTags() != null && gameInfoCompProps.getGameTags().size() > 0) {
                        gameInfo.setTags(gameInfoCompProps.getGameTags());
                    }
                    gameInfo.setSubtitle(gameInfoCompProps.getDynamicIcon());
                    gameInfo.setTagline(gameInfoCompProps.getExpItemId());
                }
                result = gameInfo;
            }

            if (component instanceof GameIntroComponent) {
                GameIntroComponent gameIntroMarkup = (GameIntroComponent) component;
                GameIntroData gameIntro = new GameIntroData(gameIntroMarkup);
                TextCompProps gameIntroCompProps = gameIntroMarkup.getProps();
                // Null props are swapped for a fresh TextCompProps so the getters below run
                // without null checks and the intro item is still filled from that empty object.
                if (gameIntroCompProps == null) {
                    gameIntroCompProps = new TextCompProps();
                }
                gameIntro.setSummary(gameIntroCompProps.getText());
                gameIntro.setDetail(gameIntroCompProps.getGameVersion());
                gameIntro.setRating(resourceType);
                gameIntro.setUpdateTime(gameIntroCompProps.getGameOnlineTime());
                result = gameIntro;
            }

            if (component instanceof VisibleMediaSlidingComponent) {
                VisibleMediaSlidingComponent visibleMediaSlidingMarkup = (VisibleMediaSlidingComponent) component;
                VisibleMediaSlidingData visibleMediaSlidingData = new VisibleMediaSlidingData(visibleMediaSlidingMarkup);
                // Assigned before the props check, so a slider with no media is still returned as
                // an item.
                result = visibleMediaSlidingData;
                VisibleSlidingCompProps visibleSlidingProps = visibleMediaSlidingMarkup.getProps();
                // Media list, interval and title are all set only when there is at least one media
                // entry; with null props or an empty list none of them are set.
                if (visibleSlidingProps != null && visibleSlidingProps.getVisibleMedias() != null && visibleSlidingProps.getVisibleMedias().size() > 0) {
                    List<VisibleMediaData> visibleMedias = new ArrayList<>();
                    // Each element must be non-null, since the log line below dereferences it;
                    // entries keep their response order.
                    for (int j = 0; j < visibleSlidingProps.getVisibleMedias().size(); j++) {
                        VisibleMedia visibleMedia = visibleSlidingProps.getVisibleMedias().get(j);
                        Logger2.debug("GameCompDataFormatter", "visibleMedia: " + visibleMedia.getDirection() + " " + visibleMedia.getType() + " " + visibleMedia.getUrl() + " " + visibleMedia.getCoverUrl());
                        VisibleMediaData visibleMediaData = new VisibleMediaData();
                        visibleMediaData.setDirection(visibleMedia.getDirection());
                        visibleMediaData.setType(visibleMedia.getType());
                        visibleMediaData.setUrl(visibleMedia.getUrl());
                        visibleMediaData.setCoverUrl(visibleMedia.getCoverUrl());
                        visibleMediaData.setSequence(visibleMedia.getCoverUrlDirection());
                        visibleMedias.add(visibleMediaData);
                    }
                    visibleMediaSlidingData.setMediaList(visibleMedias);
                    visibleMediaSlidingData.setInterval(visibleSlidingProps.getDirection());
                    visibleMediaSlidingData.setTitle(visibleSlidingProps.getGameName());
                }
            }

            if (component instanceof VoucherComponent) {
                VoucherComponent voucherMarkup = (VoucherComponent) component;
                VoucherComponentData voucherComponentData = new VoucherComponentData(voucherMarkup);
                // The voucher item is returned even when props are null.
                result = voucherComponentData;
                VoucherCompProps voucherArea = voucherMarkup.getProps();
                if (voucherArea != null) {
                    // The voucher list is built only when non-empty, while description and total
                    // amount are set whenever props exist, so an empty voucher list still sets
                    // both.
                    if (voucherArea.getVoucherInfos() != null && voucherArea.getVoucherInfos().size() > 0) {
                        List<VoucherInfo> vouchers = new ArrayList<>();
                        for (int j = 0; j < voucherArea.getVoucherInfos().size(); j++) {
                            // Each KebiConfigVoucherInfo is copied field by field into a new
                            // VoucherInfo, in response order.
                            KebiConfigVoucherInfo voucherInfo = voucherArea.getVoucherInfos().get(j);
                            VoucherInfo voucher = new VoucherInfo();
                            voucher.setName(voucherInfo.getName());
                            voucher.setType(voucherInfo.getType());
                            voucher.setMinConsumption(voucherInfo.getMinConsumption());
                            voucher.setCount(voucherInfo.getCount());
                            voucher.setStatus(voucherInfo.getStatus());
                            voucher.setExpireTime(voucherInfo.getExpireTime());
                            voucher.setDesc(voucherInfo.getDesc());
                            voucher.setVouDiscount(voucherInfo.getVouDiscount());
                            voucher.setCurrency(voucherInfo.getCurrency());
                            voucher.setMaxCounteract(voucherInfo.getMaxCounteract());
                            voucher.setEnabled(voucherInfo.isReceived());
                            voucher.setMaxUsage(voucherInfo.getGrantNum());
                            voucher.setPriority(voucherInfo.getMaxStorage());
                            voucher.setBalance(voucherInfo.getBalance());
                            voucher.setConfigId(voucherInfo.getConfigId());
                            voucher.setScope(voucherInfo.getScope());
                            voucher.setScopeType(voucherInfo.getScopeType());
                            voucher.setSortIndex(voucherInfo.getButtonShowStatus());
                            vouchers.add(voucher);
                        }
                        voucherComponentData.setVouchers(vouchers);
                    }
                    voucherComponentData.setDescription(voucherArea.getTitle());
                    voucherComponentData.setTotalAmount(voucherArea.getAwardId());
                }
            }
            if (component instanceof InformationComponent) {
                InformationComponent informationMarkup = (InformationComponent) component;
                InformationComponentData informationComponentData = new InformationComponentData(informationMarkup);
                // As with vouchers, the item is returned even when props are null.
                result = informationComponentData;
                InformationCompProps informationArea = informationMarkup.getProps();
                if (informationArea != null) {
                    // Items are built only for a non-empty list; title and count are set whenever
                    // props exist.
                    if (informationArea.getInformationList() != null && informationArea.getInformationList().size() > 0) {
                        List<InformationItem> informations = new ArrayList<>();
                        for (int j = 0; j < informationArea.getInformationList().size(); j++) {
                            GameInformationDto information = informationArea.getInformationList().get(j);
                            InformationItem informationItem = new InformationItem();
                            informationItem.setId(information.getAppId());
                            informationItem.setType(information.getSnippetId());
                            informationItem.setTitle(information.getTitle());
                            informationItem.setContent(information.getShowPic());
                            informationItem.setLink(information.getContentUrl());
                            informationItem.setPublishTime(information.getCreateTime());
                            informationItem.setSortOrder(information.getType());
                            informationItem.setModifyTime(information.getInfoId());
                            informationItem.setCreateTime(information.getUpdateTime());
                            informations.add(informationItem);
                        }
                        informationComponentData.setItems(informations);
                    }
                    informationComponentData.setTitle(informationArea.getTitle());
                    informationComponentData.setCount(informationArea.getType());
                }
            }
            if (component instanceof AppInfoComponent) {
                AppInfoComponent appInfoMarkup = (AppInfoComponent) component;
                AppInfoData appInfoData = new AppInfoData(appInfoMarkup);
                // The app-info item is returned even when props are null.
                result = appInfoData;
                AppInfoCompProps appInfoCompProps = appInfoMarkup.getProps();
                if (appInfoCompProps != null) {
                    // Conventional and sensitive permissions are converted independently, each
                    // list set only when it has at least one entry, so one can be set while the
                    // other stays unset.
                    if (appInfoCompProps.getConventionalPermission() != null && appInfoCompProps.getConventionalPermission().size() > 0) {
                        List<ConventionalPermissionDto> conventionalPermissions = new ArrayList<>();
                        for (int j = 0; j < appInfoCompProps.getConventionalPermission().size(); j++) {
                            // Each PermissionContent yields one dto with its description, name and
                            // summary.
                            PermissionContent conventionalPermission = appInfoCompProps.getConventionalPermission().get(j);
                            ConventionalPermissionDto conventionalPermissionDto = new ConventionalPermissionDto();
                            conventionalPermissionDto.setDesc(conventionalPermission.getDesc());
                            conventionalPermissionDto.setName(conventionalPermission.getName());
                            conventionalPermissionDto.setSummary(conventionalPermission.getSummary());
                            conventionalPermissions.add(conventionalPermissionDto);
                        }
                        appInfoData.setConventionalPermissions(conventionalPermissions);
                    }

                    if (appInfoCompProps.getSensitivePermission() != null && appInfoCompProps.getSensitivePermission().size() > 0) {
                        List<SensitivePermissionDto> sensitivePermissions = new ArrayList<>();
                        for (int j = 0; j < appInfoCompProps.getSensitivePermission().size(); j++) {
                            PermissionContent sensitivePermission = appInfoCompProps.getSensitivePermission().get(j);
                            SensitivePermissionDto sensitivePermissionDto = new SensitivePermissionDto();
                            sensitivePermissionDto.setDesc(sensitivePermission.getDesc());
                            sensitivePermissionDto.setName(sensitivePermission.getName());
                            sensitivePermissionDto.setSummary(sensitivePermission.getSummary());
                            sensitivePermissions.add(sensitivePermissionDto);
                        }
                        appInfoData.setSensitivePermissions(sensitivePermissions);
                    }
                    // These five fields are set whenever props are non-null, regardless of the
                    // permission lists.
                    appInfoData.setIconUrl(appInfoCompProps.getPrivacyJump());
                    appInfoData.setAppName(appInfoCompProps.getDeveloper());
                    appInfoData.setFileSize(appInfoCompProps.getAppId());
                    appInfoData.setVersionName(appInfoCompProps.getPkgName());
                    appInfoData.setDeveloperName(appInfoCompProps.getVersionId());
                }
            }
        }
        // Null when the component was null or matched no handled type.
        return result;
    }

    /**
     * 将以1/100为单位的数值格式化为字符串，整百时不显示小数。
     *
     * @param rating 数值。
     * @return 格式化后的字符串。
     */
    public static String formatRating(int rating) {
        // Whole hundreds use integer division, the rest double division: 0 gives "0", 300 gives
        // "3", 350 gives "3.5", 5 gives "0.05", -150 gives "-1.5". Large values follow
        // Double.toString, so 2000000001 gives "2.000000001E7".
        String result = "";
        // The zero branch gives the same text the whole-hundreds branch would.
        if (rating == 0) {
            result = String.valueOf(0);
        } else {
            if (rating % 100 == 0) {
                result = String.valueOf(rating / 100);
            } else {
                result = String.valueOf(rating / 100.0);
            }
        }
        return result;
    }

    /**
     * 将以1/100为单位的数值按字符串模板格式化，整百时不显示小数。
     *
     * @param template 字符串模板资源id。
     * @param rating 数值。
     * @return 格式化后的字符串。
     */
    public static String formatRatingWithTemplate(Context context, int template, int rating) {
        // context.getString loads the template by resource id; whole values are passed as an
        // Integer and others as a Double, so the template's specifier must accept both: %s works,
        // while %d throws IllegalFormatConversionException for 350 and %f throws it for 300.
        String result = "";
        if (rating == 0) {
            result = String.format(context.getString(template), 0);
        } else {
            if (rating % 100 == 0) {
                result = String.format(context.getString(template), rating / 100);
            } else {
                // String.format uses the default locale, so a %f specifier in the template may
                // print a comma as the decimal separator.
                result = String.format(context.getString(template), rating / 100.0);
            }
        }
        return result;
    }
}
