/*
 * Declares a long flat list of named int constants, with no methods and no links between them.
 * Each value is fixed at compile time and javac copies it into every class that reads it, so a
 * change here takes effect only after those readers are recompiled. The names mix screen parts,
 * states and actions, but every member is only an int, and nothing here ties a name to behaviour.
 */
package app.res;

public final class ViewIds {

    /**
     * Values are not declared in numeric order: this one is followed by 2131167239 and then
     * 2131166803, and much of the file alternates between nearby number bands, so no code may rely
     * on declaration order matching value order.
     */
    public static final int titleOffsetTop = 2131166800;

    public static final int titleOffsetTop2 = 2131167239;

    public static final int titleBigSize = 2131166803;

    public static final int titleSmallSize = 2131167240;

    public static final int titleFontScaleFactor = 2131166864;

    public static final int lastVisibleIndex = 2131167241;

    public static final int currentScrollPosition = 2131166865;

    public static final int titleTranslateDistance = 2131167242;

    public static final int labelShownOnScroll = 2131166867;

    public static final int labelHiddenOnScroll = 2131167245;

    public static final int scrollingUp = 2131166870;

    public static final int hideLabelAnimator = 2131167269;

    public static final int showLabelAnimator = 2131166871;

    public static final int labelAnimationDuration = 2131167270;

    public static final int labelLayout = 2131166874;

    public static final int refreshTimeoutTask = 2131167271;

    public static final int scrollTopTask = 2131166875;

    /**
     * Despite the name, this is a final int fixed at 2131167308, not a stored time, and it cannot
     * be updated at run time.
     */
    public static final int lastAutoPlayTime = 2131167308;

    public static final int selectedPlayIndex = 2131166876;

    public static final int videoItemClickListener = 2131167455;

    public static final int labelClickListener = 2131166877;

    /**
     * A fixed constant like its neighbours, not a source of random numbers; every read gives
     * 2131167456.
     */
    public static final int random = 2131167456;

    public static final int lastClickTime = 2131166878;

    public static final int labelContainer = 2131167457;

    public static final int swipeRefreshLayout = 2131166883;

    public static final int rootView = 2131167458;

    public static final int recyclerView = 2131166887;

    public static final int videoZoneAdapter = 2131167460;

    public static final int videoLabelAdapter = 2131166888;

    public static final int layoutAnimationController = 2131167461;

    /**
     * Holds 2131166889 and is derived from nothing, so every read gets this same value.
     */
    public static final int pageSize = 2131166889;

    /**
     * loading, refreshing and firstLoad are final ints, not changeable flags, so they cannot
     * record a change of state.
     */
    public static final int loading = 2131167462;

    public static final int refreshing = 2131166892;

    public static final int firstLoad = 2131167463;

    public static final int backButton = 2131166895;

    public static final int titleBackground = 2131167464;

    public static final int backContainer = 2131166896;

    public static final int titleBig = 2131167466;

    public static final int titleSmall = 2131166901;

    public static final int subtitle = 2131167467;

    public static final int titleStartTop = 2131166902;

    public static final int titleEndTop = 2131167469;

    public static final int titleScrollRange = 2131166903;

    public static final int titleBackRange = 2131167472;

    public static final int bgInTop = 2131166905;

    public static final int titleCover = 2131167473;

    public static final int initDimens = 2131166907;

    public static final int initLayoutAnimation = 2131167478;

    public static final int initView = 2131166909;

    /**
     * isFastClick and the method-like names that follow, such as onAutoPlayDelayed and
     * requestVideoList, hold only int values and run no code.
     */
    public static final int isFastClick = 2131167517;

    public static final int onAutoPlayDelayed = 2131166912;

    public static final int onBackClick = 2131167518;

    /**
     * From here some values drop into a lower band, starting at 2131165466, while still
     * interleaving with values above 2131167000.
     */
    public static final int startLayoutAnimation = 2131165466;

    public static final int showLabelList = 2131167135;

    public static final int hideLabelList = 2131167519;

    public static final int randomIndex = 2131165467;

    public static final int requestVideoList = 2131167140;

    public static final int requestTagList = 2131167521;

    public static final int resetTitleState = 2131165468;

    public static final int setTitleExpandedState = 2131167141;

    public static final int scrollToTop = 2131167585;

    public static final int showFooterError = 2131165469;

    public static final int showFooterLoading = 2131167142;

    public static final int setLabelListVisible = 2131167752;

    public static final int updateLabelListAlpha = 2131165470;

    public static final int animateShowLabels = 2131167143;

    public static final int animateHideLabels = 2131167753;

    public static final int scrollToSavedPosition = 2131165471;

    public static final int titleShadow = 2131167144;

    /**
     * coverMask rises to 2131168203; together with avatarName's 2131168657 and moreIcon's
     * 2131168661, these are the largest values in this file.
     */
    public static final int coverMask = 2131168203;

    public static final int videoCover = 2131165472;

    public static final int avatarView = 2131167145;

    public static final int avatarName = 2131168657;

    public static final int moreButton = 2131165473;

    public static final int moreContainer = 2131167146;

    public static final int moreIcon = 2131168661;

    public static final int tabLayout = 2131165476;

    public static final int tabContent = 2131167147;

    public static final int listView = 2131165478;

    public static final int listEmpty = 2131167148;

    public static final int shareButton = 2131165479;

    public static final int shareContainer = 2131167150;

    public static final int videoTitle = 2131165480;

    public static final int likeButton = 2131167151;

    public static final int videoDuration = 2131165490;

    public static final int commentButton = 2131167154;

    public static final int videoTag = 2131165904;

    public static final int collectButton = 2131167156;

    public static final int emptyView = 2131166131;

    public static final int followButton = 2131167157;

    public static final int errorView = 2131166142;

    public static final int sortButton = 2131167158;

    public static final int loadMoreView = 2131166318;

    public static final int filterButton = 2131167222;

    public static final int tagItemView = 2131166319;

    public static final int menuButton = 2131167223;

    /**
     * These constants can serve as switch case labels; one switch may not list two whose values
     * are equal, or it fails to compile.
     */
    public static final int footerView = 2131166592;

    public static final int searchButton = 2131167224;

    public static final int footerLabel = 2131166593;

    public static final int searchContainer = 2131167225;

    public static final int headerView = 2131166594;

    public static final int titleDivider = 2131167226;

    public static final int headerLabel = 2131166602;

    public static final int updateTitleByScroll = 2131167227;

    public static final int toolbarView = 2131166603;

    public static final int autoPlayVideo = 2131167228;

    public static final int toolbarTitle = 2131166604;

    public static final int scheduleAutoPlay = 2131167230;

    public static final int playButton = 2131166605;

    public static final int getVisibleRect = 2131167231;

    public static final int playContainer = 2131166608;

    /**
     * The last member; like the rest, it is public, so any class in any package can read it.
     */
    public static final int hideLoading = 2131167234;

}
