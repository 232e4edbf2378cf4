/*
 * Concrete subclass of GTanxActivity in this package, with no members of its own.
 */
package com.cytafen.ironcrusade;

import com.cytafen.activity.GTanxActivity;

public class IronCrusadeActivity extends GTanxActivity {

}
