// Stand-in for the GeTui push SDK's GTNotificationMessage (not served): a notification the SDK showed; never sent here.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
}
