/*
 * Subclasses the Getui SDK's `PushService` without adding or overriding any behaviour.
 */
package com.garsavik.user.ui.service;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}
