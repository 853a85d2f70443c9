/*
 * Empty subclass of the entity service, returned by MainApplication's getEntityServiceClass.
 */
package com.ralvono.appmobilenivelrioatual.dbnivelrioplus;

import com.genexus.android.core.services.EntityService;

public class AppEntityService extends EntityService
{
}
