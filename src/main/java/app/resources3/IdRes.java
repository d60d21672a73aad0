/*
 * Holds view ids as hex int literals rather than references to other fields, unlike the rest of
 * the resource classes: every value begins 0x7f07, and, checked one by one, no two are equal.
 * Named and resId-prefixed constants are interleaved with no shared ordering. Each is a
 * compile-time constant, so a class that reads one gets the value inlined when it compiles, and a
 * change here reaches it only after it is recompiled.
 */
package app.resources3;

/**
 * {@link R.id}
 */
public final class IdRes {

    /**
     * As constant expressions these can serve as switch case labels; if two were made equal, a
     * switch using both would fail to compile.
     */
    public static final int resId7f07021e = 0x7f07021e;
    public static final int resId7f070310 = 0x7f070310;
    public static final int resId7f070d46 = 0x7f070d46;

    /**
     * These ids are also used as view tag keys; each key must stay unique so stored values do not
     * overwrite each other.
     */
    public static final int titleOffsetTop = 0x7f070220;
    public static final int resId7f070311 = 0x7f070311;
    public static final int resId7f070d47 = 0x7f070d47;

    /**
     * titleBigSize and titleBig further down are different values; swapping one name for the other
     * compiles but looks up another id.
     */
    public static final int titleBigSize = 0x7f070243;
    public static final int resId7f070312 = 0x7f070312;
    public static final int resId7f070d4a = 0x7f070d4a;

    /**
     * Likewise titleSmallSize and titleSmall differ, 0x7f070244 against 0x7f070208.
     */
    public static final int titleSmallSize = 0x7f070244;
    public static final int resId7f070313 = 0x7f070313;
    public static final int resId7f070d4f = 0x7f070d4f;

    /**
     * titleFontScaleFactor holds the fixed value 0x7f070245; used as a multiplier it would give
     * 2131165765 times the size.
     */
    public static final int titleFontScaleFactor = 0x7f070245;
    public static final int resId7f07031c = 0x7f07031c;
    public static final int resId7f070d5b = 0x7f070d5b;

    /**
     * lastVisibleIndex, currentScrollPosition and selectedPlayIndex hold fixed values near 2.13
     * billion, so reading one as an index would point far past any list.
     */
    public static final int lastVisibleIndex = 0x7f070250;
    public static final int resId7f07031d = 0x7f07031d;
    public static final int resId7f070d68 = 0x7f070d68;

    public static final int currentScrollPosition = 0x7f070255;
    public static final int resId7f070325 = 0x7f070325;
    /**
     * Values are resource ids, so they must match the generated resource table; renumbering one
     * here breaks every lookup that uses it.
     */
    public static final int resId7f070d69 = 0x7f070d69;

    /**
     * titleTranslateDistance is 0x7f070256 whatever the screen, so it is not a distance to animate
     * by.
     */
    public static final int titleTranslateDistance = 0x7f070256;
    public static final int resId7f07032e = 0x7f07032e;
    public static final int resId7f070d6a = 0x7f070d6a;

    /**
     * labelShownOnScroll and labelHiddenOnScroll differ by three, 0x7f070257 against 0x7f07025a,
     * as showLabelAnimator and hideLabelAnimator differ by one; mixing up a pair still compiles.
     */
    public static final int labelShownOnScroll = 0x7f070257;
    public static final int resId7f070340 = 0x7f070340;
    public static final int resId7f070d6b = 0x7f070d6b;

    public static final int labelHiddenOnScroll = 0x7f07025a;
    public static final int resId7f070343 = 0x7f070343;
    public static final int resId7f070d6d = 0x7f070d6d;

    public static final int scrollingUp = 0x7f070261;
    public static final int resId7f070344 = 0x7f070344;
    public static final int resId7f070d6f = 0x7f070d6f;

    public static final int hideLabelAnimator = 0x7f070267;
    public static final int resId7f070345 = 0x7f070345;
    public static final int resId7f070d70 = 0x7f070d70;

    public static final int showLabelAnimator = 0x7f070268;
    public static final int resId7f070348 = 0x7f070348;
    public static final int resId7f070d71 = 0x7f070d71;

    /**
     * labelAnimationDuration is 0x7f07026f, which is 2131165807; taken as milliseconds that would
     * be about 24.7 days.
     */
    public static final int labelAnimationDuration = 0x7f07026f;
    public static final int resId7f07034b = 0x7f07034b;
    public static final int resId7f070d72 = 0x7f070d72;

    public static final int labelLayout = 0x7f070286;
    public static final int resId7f070359 = 0x7f070359;
    public static final int resId7f070d74 = 0x7f070d74;

    /**
     * refreshTimeoutTask and scrollTopTask are ints, not tasks, fixed at 0x7f070292 and
     * 0x7f070295.
     */
    public static final int refreshTimeoutTask = 0x7f070292;
    public static final int resId7f07035a = 0x7f07035a;
    public static final int resId7f070d75 = 0x7f070d75;

    public static final int scrollTopTask = 0x7f070295;
    public static final int resId7f07035b = 0x7f07035b;
    public static final int resId7f070d78 = 0x7f070d78;

    /**
     * lastAutoPlayTime and lastClickTime are fixed ints, not clock readings; subtracting one from
     * a current time gives no elapsed interval.
     */
    public static final int lastAutoPlayTime = 0x7f0702a1;
    public static final int resId7f07035c = 0x7f07035c;
    public static final int resId7f070d91 = 0x7f070d91;

    public static final int selectedPlayIndex = 0x7f0702a3;
    public static final int resId7f07035f = 0x7f07035f;
    public static final int resId7f070d95 = 0x7f070d95;

    public static final int resId7f0702a6 = 0x7f0702a6;
    public static final int resId7f070360 = 0x7f070360;
    public static final int resId7f070da7 = 0x7f070da7;

    public static final int labelClickListener = 0x7f0702a7;
    public static final int resId7f070361 = 0x7f070361;
    public static final int resId7f070db8 = 0x7f070db8;

    /**
     * random is a fixed value, 0x7f0702a8, and gives the same number on every read.
     */
    public static final int random = 0x7f0702a8;
    public static final int resId7f070362 = 0x7f070362;
    public static final int lastClickTime = 0x7f0702ab;
    public static final int resId7f070363 = 0x7f070363;
    public static final int resId7f0702ad = 0x7f0702ad;
    public static final int resId7f070364 = 0x7f070364;
    public static final int resId7f0702ae = 0x7f0702ae;
    public static final int resId7f07036a = 0x7f07036a;
    public static final int resId7f0702af = 0x7f0702af;
    public static final int resId7f07036c = 0x7f07036c;
    /**
     * Ids here are not in numeric order; grouping carries no meaning, so new entries can go
     * anywhere if values stay distinct.
     */
    public static final int rootView = 0x7f070008;
    public static final int resId7f0702b0 = 0x7f0702b0;
    public static final int resId7f07036d = 0x7f07036d;
    /**
     * rootView, recyclerView, labelContainer and swipeRefreshLayout hold the four smallest values
     * here, 0x7f070008 to 0x7f07000d.
     */
    public static final int recyclerView = 0x7f07000a;
    public static final int resId7f0702b1 = 0x7f0702b1;
    public static final int resId7f07036e = 0x7f07036e;
    public static final int labelContainer = 0x7f07000c;
    public static final int resId7f0702c3 = 0x7f0702c3;
    public static final int resId7f07036f = 0x7f07036f;

    public static final int swipeRefreshLayout = 0x7f07000d;
    public static final int resId7f0702c5 = 0x7f0702c5;
    public static final int resId7f070370 = 0x7f070370;
    public static final int resId7f070017 = 0x7f070017;
    public static final int resId7f0702c6 = 0x7f0702c6;
    public static final int resId7f070374 = 0x7f070374;
    /**
     * videoZoneAdapter and videoLabelAdapter are adjacent values, 0x7f070018 and 0x7f070019;
     * choosing the wrong name compiles but reads the other id.
     */
    public static final int videoZoneAdapter = 0x7f070018;
    public static final int resId7f0702c8 = 0x7f0702c8;
    public static final int resId7f070375 = 0x7f070375;
    public static final int videoLabelAdapter = 0x7f070019;
    public static final int resId7f0702d6 = 0x7f0702d6;
    public static final int resId7f070376 = 0x7f070376;
    public static final int resId7f07001a = 0x7f07001a;
    public static final int resId7f0702d8 = 0x7f0702d8;
    public static final int resId7f070377 = 0x7f070377;
    public static final int resId7f07001d = 0x7f07001d;
    public static final int resId7f0702d9 = 0x7f0702d9;
    public static final int resId7f07037f = 0x7f07037f;
    public static final int resId7f07001f = 0x7f07001f;
    public static final int resId7f0702db = 0x7f0702db;
    public static final int resId7f070381 = 0x7f070381;

    public static final int layoutAnimationController = 0x7f07003b;
    public static final int resId7f0702dc = 0x7f0702dc;
    public static final int resId7f070382 = 0x7f070382;
    /**
     * pageSize is 0x7f0700ac, 2131165356 taken as a number, so it is not a page length to request.
     */
    public static final int pageSize = 0x7f0700ac;
    public static final int resId7f0702dd = 0x7f0702dd;
    public static final int resId7f070383 = 0x7f070383;
    /**
     * loading, refreshing and firstLoad are three different non-zero ints, not booleans; comparing
     * one with zero always finds it unequal.
     */
    public static final int loading = 0x7f0700b1;
    public static final int resId7f0702de = 0x7f0702de;
    public static final int resId7f070384 = 0x7f070384;
    public static final int refreshing = 0x7f0700b9;
    public static final int resId7f0702df = 0x7f0702df;
    public static final int resId7f070385 = 0x7f070385;
    public static final int firstLoad = 0x7f0700ba;
    public static final int resId7f0702e0 = 0x7f0702e0;
    public static final int resId7f070389 = 0x7f070389;
    /**
     * backButton and backContainer are separate values, 0x7f070132 and 0x7f070201.
     */
    public static final int backButton = 0x7f070132;
    public static final int resId7f0702e1 = 0x7f0702e1;
    public static final int resId7f070bbb = 0x7f070bbb;
    public static final int titleBackground = 0x7f0701fd;
    public static final int resId7f0702f4 = 0x7f0702f4;
    public static final int resId7f070bf5 = 0x7f070bf5;
    public static final int backContainer = 0x7f070201;
    public static final int resId7f0702fb = 0x7f0702fb;
    public static final int resId7f070c78 = 0x7f070c78;
    public static final int titleBig = 0x7f070207;
    public static final int resId7f070300 = 0x7f070300;
    public static final int resId7f070c79 = 0x7f070c79;
    public static final int titleSmall = 0x7f070208;
    public static final int resId7f070301 = 0x7f070301;
    public static final int resId7f070c81 = 0x7f070c81;
    public static final int subtitle = 0x7f07020c;
    public static final int resId7f070302 = 0x7f070302;
    public static final int resId7f070cbb = 0x7f070cbb;
    /**
     * titleStartTop and titleEndTop are distinct ids here; app.resources.BindRealNameRequest also
     * has a titleEndTop, holding android.R.attr.textColorPrimary, so static imports of both names
     * clash.
     */
    public static final int titleStartTop = 0x7f07020d;
    public static final int resId7f070308 = 0x7f070308;
    public static final int resId7f070d08 = 0x7f070d08;
    public static final int titleEndTop = 0x7f070211;
    public static final int resId7f07030c = 0x7f07030c;
    public static final int resId7f070d13 = 0x7f070d13;
    /**
     * titleScrollRange and titleBackRange are fixed values 0x7f070217 and 0x7f07021c, not ranges
     * measured from the layout.
     */
    public static final int titleScrollRange = 0x7f070217;
    public static final int resId7f07030d = 0x7f07030d;
    public static final int resId7f070d37 = 0x7f070d37;
    public static final int titleBackRange = 0x7f07021c;
    public static final int resId7f07030e = 0x7f07030e;
    public static final int resId7f070d3b = 0x7f070d3b;
    /**
     * bgInTop, 0x7f07021d, is one below resId7f07021e, the first constant in the class.
     */
    public static final int bgInTop = 0x7f07021d;
    public static final int resId7f07030f = 0x7f07030f;
    public static final int resId7f070d3c = 0x7f070d3c;

}
