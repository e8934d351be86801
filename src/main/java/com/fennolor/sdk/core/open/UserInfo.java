package com.fennolor.sdk.core.open;

/**
 * The role info a game submits; neither the base nor this channel reads any of it.
 */
public class UserInfo {
}
