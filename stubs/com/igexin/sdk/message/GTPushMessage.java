// Stand-in for the GeTui push SDK's GTPushMessage (not served): the base of the messages handed to GTIntentService.
package com.igexin.sdk.message;

public class GTPushMessage {
}
