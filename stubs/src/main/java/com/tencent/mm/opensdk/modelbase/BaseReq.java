/* Stand-in for the WeChat open SDK's BaseReq: the base of the request objects, with nothing of its own here. */
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
}
