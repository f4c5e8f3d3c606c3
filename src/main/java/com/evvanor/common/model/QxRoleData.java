package com.evvanor.common.model;

/**
 * The game's role data, handed to the role calls of IRoleDataAnaly.
 */
public class QxRoleData {
}
