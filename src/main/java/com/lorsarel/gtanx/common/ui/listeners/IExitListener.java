/*
 * Single-method callback that an owner implements to react to an exit.
 */
package com.lorsarel.gtanx.common.ui.listeners;

public interface IExitListener {

    void onExit();
}
