package com.norteria.sdkpubliclib.isdk;

/**
 * Base of a third-party SDK slot's implementation.
 */
public abstract class AbstractSDKFunction implements ISDKFunction {
}
