package com.evvanor.common.model;

/**
 * The game's init parameters, handed to IChannel.init.
 */
public class QxInitParams {
}
