/*
 * Stand-in for the EldaLio framework's FuseInitDao (the host of FuseSDK, not available here):
 * handed to FuseSDK.init, which reads nothing from it.
 */
package com.EldaLio.remote.bean;

public class FuseInitDao {
}
