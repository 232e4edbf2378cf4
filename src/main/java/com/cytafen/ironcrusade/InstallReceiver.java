/*
 * Concrete subclass of InstallReceiverBase in this package, with no members of its own.
 */
package com.cytafen.ironcrusade;

import com.lorsarel.gtanx.statistics.InstallReceiverBase;

public class InstallReceiver extends InstallReceiverBase {
}
