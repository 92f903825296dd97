/*
 * Base class of CPS plug-ins; BaiDuCpsSDK extends it and implements every CPSSDKInterface method.
 */
package com.norteria.sdkpubliclib.cps;

public abstract class AbstractCPSImpl implements CPSSDKInterface {
}
