/*
 * Runnable that calls refresh(false) on the given MixedWebView when run, so it can be posted to a
 * view or handler.
 */
package app.web;

import com.priverex.profile.webcore.MixedWebView;

public class RefreshTask implements Runnable
{
    public final MixedWebView view;

    public RefreshTask(MixedWebView mixedWebView) 
    {
    	view = mixedWebView;
    }

    @Override
    public void run() 
    {
    	view.refresh(false);
    }
}
