/*
 * Concrete subclass of ResourceStorageServiceBase in this package, with no members of its own.
 */
package com.cytafen.ironcrusade;

import com.cytafen.activity.ResourceStorageServiceBase;

public class ResourceStorageService extends ResourceStorageServiceBase {

}
