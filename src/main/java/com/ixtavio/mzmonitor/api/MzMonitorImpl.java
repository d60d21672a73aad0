/*
 * Implements MonitorApi over one object obtained from a_2.l() in the constructor, and forwards
 * each call to it with the caller's arguments. expose routes through exposeByImplType with
 * implType 1, and exposeByType routes through exposeVideo with implType 1, so each of those pairs
 * shares a single path. Every method catches Throwable and logs it as a warning, so no failure
 * reaches the caller. Results delivered to the MzCallBack instances are only written to the
 * verbose log, and no method returns anything.
 */
package com.ixtavio.mzmonitor.api;

import android.content.Context;
import android.view.View;

import cn.com.miaozhen.mobile.tracking.api.a_2;
import cn.com.miaozhen.mobile.tracking.viewability.origin.MzCallBack;

import log.Logger2;

public class MzMonitorImpl implements MonitorApi
{
    /**
     * Set once in the constructor and used by every method; any exception it causes is caught and
     * logged by the calling method.
     */
    private a_2 api = null;

    public MzMonitorImpl()
    {
        api = a_2.l();
    }

    @Override
    public void report(final String url)
    {
       try
       {
            api.o(url);
       }
       catch(Throwable throwable)
       {
           Logger2.warn("MZMonitorImpl", "", throwable);
       }
    }

    @Override
    public void expose(final String impUrl, final View ad)
    {
        try
        {
            // Uses a fixed implType of 1, so expose shares exposeByImplType's call and callback
            // logging.
            exposeByImplType(impUrl, ad, 1);
        }
        catch(Throwable throwable)
        {
            Logger2.warn("MZMonitorImpl", "", throwable);
        }
    }

    @Override
    public void click(final String clickUrl)
    {
        try
        {

            // The click result is visible only through this callback's log lines; click itself
            // reports nothing back to its caller.
            api.f(clickUrl, new MzCallBack()
            {
                @Override
                public void onSuccess(String res)
                {
                    Logger2.verbose("MZMonitorImpl", "onClick onSuccess!");
                }

                @Override
                public void onFailed(String res)
                {
                    Logger2.verbose("MZMonitorImpl", "onClick onFailed, msg:" +  res);
                }
            });
        }
        catch(Throwable throwable)
        {
            Logger2.warn("MZMonitorImpl", "", throwable);
        }
    }

    @Override
    public void track(Context context, String trackUrl)
    {
        try
        {
            // The context and URL are passed through exactly as given, and any failure is logged
            // instead of thrown.
            api.e(context, trackUrl);
        }
        catch(Throwable throwable)
        {
            Logger2.warn("MZMonitorImpl", "", throwable);
        }
    }

    @Override
    public void exposeByType(final String impUrl, final View ad, final int type)
    {
        try
        {
            // Uses a fixed implType of 1 and passes the caller's type through unchanged.
            exposeVideo(impUrl, ad, type, 1);
        }
        catch (Throwable throwable)
        {
            Logger2.warn("MZMonitorImpl", "", throwable);
        }
    }

    @Override
    public void exposeByImplType(final String impUrl, final View ad, final int implType)
    {
        try
        {
            // implType is final, so the anonymous callback can capture it for its log lines.
            api.d(impUrl, ad, implType, new MzCallBack()
            {
                @Override
                public void onSuccess(String res)
                {
                    Logger2.verbose("MZMonitorImpl", "onExpose onSuccess! implType:" + implType);
                }

                @Override
                public void onFailed(String res)
                {
                    Logger2.verbose("MZMonitorImpl", "onExpose onFailed, msg:" + res + " implType:" + implType);
                }
            });
        }
        catch (Throwable throwable)
        {
            Logger2.warn("MZMonitorImpl", "", throwable);
        }
    }

    @Override
    public void exposeVideo(final String url, final View curView, final int type, final int implType)
    {
        try
        {
            // Watch the argument order: implType is passed before type here, the reverse of
            // exposeVideo's own parameter order.
            api.s(url, curView, implType, type,
                    new MzCallBack()
                    {
                        @Override
                        public void onSuccess(String res)
                        {
                            Logger2.verbose("MZMonitorImpl", "onVideoExpose onSuccess! implType:" + implType);
                        }

                        @Override
                        public void onFailed(String res)
                        {
                            Logger2.verbose("MZMonitorImpl", "onVideoExpose onFailed, msg:" + res + " implType:" + implType);
                        }
                    });
        }
        catch (Throwable throwable)
        {
            Logger2.warn("MZMonitorImpl", "", throwable);
        }
    }

    @Override
    public void openDebugLog()
    {
        try
        {
            // Always passes true, and the interface has no call that passes false.
            api.k(true);
        }
        catch (Throwable throwable)
        {
            Logger2.warn("MZMonitorImpl", "", throwable);
        }
    }
}
