/*
 * Role data sent with CPS role events; no plug-in reads any of it yet.
 */
package com.norteria.sdkpubliclib.cps;

public class RoleParameter {
}
