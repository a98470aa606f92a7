/*
 * JZSDK passes a role report on only when isSupportMethod accepts "submitGameRoleInfo".
 */
package com.ixnofen.sdk;

/**
 * A channel's role plugin.
 */
public interface IRold {

    boolean isSupportMethod(String methodName);

    void submitGameRoleInfo(RoleInfo roleInfo);
}
