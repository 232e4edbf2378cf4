/*
 * Notification without arguments, raised when text changes.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

public interface ITextChangedListener
{
    void onTextChanged();
}
