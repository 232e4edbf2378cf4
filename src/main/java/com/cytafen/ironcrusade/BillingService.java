/*
 * Concrete subclass of BillingServiceBase in this package, with no members of its own.
 */
package com.cytafen.ironcrusade;

import com.lorsarel.billinggoogle.BillingServiceBase;

public class BillingService extends BillingServiceBase {
}
