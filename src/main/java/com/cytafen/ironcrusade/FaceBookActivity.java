/*
 * Concrete subclass of FaceBookActivityBase in this package, with no members of its own.
 */
package com.cytafen.ironcrusade;

import com.cytafen.activity.FaceBookActivityBase;

public class FaceBookActivity extends FaceBookActivityBase {

}
