/*
 * Wraps FlurryAgent analytics calls behind one static session flag. start opens a session and sets
 * the flag, stop clears it and ends the session, and every event and error method sends data only
 * while the flag is set. All public methods are synchronized on the class, so the flag is read and
 * changed under one lock. Throwables are reduced to their message, a compact stack-trace string
 * and their class name before being passed to onError.
 */
package com.lorsarel.gtanx.statistics;

import android.content.Context;

import com.lorsarel.gtanx.device.social.SocialHelper;
import com.flurry.android.FlurryAgent;

public final class FlurryManager
{
    private static final String APP_ID = "YOUR_FLURRY_API_KEY";
    
    private static final boolean IS_LOG_ENABLED = false;
    /**
     * Returned by isEnabled; callers such as InstallReceiverBase check it before opening a
     * session.
     */
    private static final boolean ENABLED = true;
    
    /**
     * Guarded by the class lock, since every public method is static synchronized.
     */
    private static boolean isActive = false;
    
    public static boolean isEnabled() { return ENABLED; }
    
    public synchronized static boolean isActive() { return isActive; }
    
    /**
     * Sets the flag even if a session is already open, so callers that must not double-start check
     * isActive first.
     */
    public synchronized static void start(Context context)
    {
        FlurryAgent.onStartSession(context, APP_ID);
        isActive = true;
    }

    public synchronized static void stop(Context context)
    {
       // Only ends a session this class started; the flag is cleared first so no event slips in
       // after the session ends.
       if(isActive())
       {
           isActive = false;
           FlurryAgent.onEndSession(context);
       }
    }

    public synchronized static void eventBillingScene()
    {
        if(isActive())
            FlurryAgent.logEvent("Entered Billing Scene");
    }
    
    public synchronized static void eventBuyCrystals(int pos)
    {
        if(isActive())
            FlurryAgent.logEvent("Selected Billing Crystals " + Integer.toString(pos));
    }
    
    public synchronized static void eventGetFree()
    {
        if(isActive())
            FlurryAgent.logEvent("Entered GET FREE");
    }
    
    public synchronized static void eventFacebookLikeClick()
    {
        if(isActive())
            FlurryAgent.logEvent("Like Click");
    }
    
    public synchronized static void eventFacebookLikeConfirmed()
    {
        if(isActive())
            FlurryAgent.logEvent("Like Confirmed");
    }

    public synchronized static void eventTwitterLikeClick()
    {
        if(isActive())
            FlurryAgent.logEvent("Follow Click");
    }
    
    public synchronized static void eventTwitterLikeConfirmed()
    {
        if(isActive())
            FlurryAgent.logEvent("Follow Confirmed");
    }
    
    public synchronized static void eventInstallReferrer(final String referrerString)
    {
        if(isActive())
        {
            // Takes the utm_source parameter of the referrer; if the lookup yields null, string
            // concatenation writes "Install null".
            final String source = (String) SocialHelper.splitUrlParams(referrerString).get("utm_source");
            final String withSource = "Install " + source;
            FlurryAgent.logEvent(withSource);
        }
    }

    public synchronized static void eventTankBought(final int tankId)
    {
        if(isActive())
        {
            final String message = "Bought Tank " + tankId;
            FlurryAgent.logEvent(message);
        }
    }
    
    public synchronized static void eventCannotStartBilling()
    {
        if(isActive())
        {
            final String message = "Cannot Start Billing Service: Intent Is NULL";
            FlurryAgent.logEvent(message);
        }
    }

    public synchronized static void error(Throwable e)
    {
        final String errorString = getErrorString(e);
        // Class.toString gives "class java.lang.IllegalStateException", so the text after the
        // first space is the fully qualified name; the exception message, which may be null,
        // becomes the error id.
        final String classMsg = e.getClass().toString();
        final int pos = classMsg.indexOf(' ');
        final String className = classMsg.substring(pos + 1);
        error(e.getMessage(), errorString, className);
    }
    
    /**
     * Joins every frame as SimpleClass.method(line) with no separator, e.g.
     * "GLRenderer.tick(600)GLRenderer.onDrawFrame(560)"; lastIndexOf returns -1 for an unqualified
     * class, so substring keeps the whole name.
     */
    private static String getErrorString(Throwable e)
    {
        StackTraceElement[] elements = e.getStackTrace();
        StringBuilder builder = new StringBuilder(500);
        for(StackTraceElement el : elements)
        {
            String className = el.getClassName();
            int pos = className.lastIndexOf('.');
            String name = className.substring(pos + 1);
            builder.append(name);
            builder.append('.');
            builder.append(el.getMethodName());
            builder.append('(');
            builder.append(el.getLineNumber());
            builder.append(')');
        }
        final String stackTrace = builder.toString();
        return stackTrace;
    }
    
    /**
     * Not synchronized itself, but reached only from the synchronized error(Throwable); it echoes
     * the report to standard output before sending it.
     */
    private static void error(String errorId, String message, String errorClass)
    {
        if(isActive())
        {
            System.out.println("! ! ! ! ! ! ! ! Flurry.error ! " + errorId + " " + errorClass + " " + message);
            FlurryAgent.onError(errorId, message, errorClass);
        }
    }

    public synchronized static void eventWentToMarket()
    {
        if(isActive())
            FlurryAgent.logEvent("Went To Market");
    }

    public synchronized static void notifyError(String text, Class exClass, Object... args)
    {
        if(isActive())
        {
            // Each argument is followed by a space, so args (3, "x") become "3 x ".
            StringBuffer buffer = new StringBuffer();
            for(Object obj : args)
            {
                buffer.append(obj);
                buffer.append(' ');
            }

            FlurryAgent.onError(text, buffer.toString(), exClass.getName());
        }
    }
}
