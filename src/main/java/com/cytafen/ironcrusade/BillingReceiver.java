/*
 * Concrete subclass of BillingReceiverBase in this package, with no members of its own.
 */
package com.cytafen.ironcrusade;

import com.lorsarel.billinggoogle.BillingReceiverBase;

public class BillingReceiver extends BillingReceiverBase {
}
