/*
 * Platform services for the shared game code: version, Android and device strings, a UUID, exit,
 * sleep control, toasts and main menu video playback.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;

public interface IMainListener
{
    public String getVersion();
    public String getAndroid();
    public String getDevice();
    public void follow();
    public void exit();
    public void enableSleep(boolean sleepEnabled);
    public void showToast(String msg);
    /**
     * Video loading reports back through the main menu's callback.
     */
    public void loadMainMenuVideo(
    		SceneMainMenu.IMainMenuVideoLoadedCallback listener);
	public void startVideo();
	public void stopVideo();
	public String getUUID();
}
