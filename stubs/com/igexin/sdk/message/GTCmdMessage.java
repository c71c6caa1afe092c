// Stand-in for the GeTui push SDK's GTCmdMessage (not served): the result of an SDK command; never sent here.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
