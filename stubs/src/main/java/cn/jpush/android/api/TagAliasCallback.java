/* Stand-in for the JPush client, written for this app: in-process, not the real push service. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
