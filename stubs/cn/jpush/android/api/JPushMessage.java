// Stand-in for the push service (JPush): the result of a tag or alias operation.
package cn.jpush.android.api;

import java.util.Set;

/**
 * This stub uses plain public fields. The SDK's JPushMessage is read through getters such as
 * getErrorCode and also carries a sequence number.
 */
public class JPushMessage {
    public Set<String> tags;
    public String alias;
    /** 0 when the operation succeeded. */
    public int errorCode;

    @Override
    public String toString() {
        return "JPushMessage{tags=" + tags + ", alias='" + alias + "', errorCode=" + errorCode + "}";
    }
}
