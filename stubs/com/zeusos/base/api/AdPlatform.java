package com.zeusos.base.api;

/** Stand-in for the ZeusOS SDK's ad platforms: only the one that the game reports. */
public enum AdPlatform { MAX }
