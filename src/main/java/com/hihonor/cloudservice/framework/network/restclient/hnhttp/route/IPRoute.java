/*
 * Declares an empty route type that holds no state and no behavior.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.route;

public class IPRoute {}
