// Stand-in for the Vogins billing SDK's pay callback type. Nothing here calls it, so it declares
// no member.
package com.vogins.billing.sdk;

public interface VoginsPayCallBack {
}
